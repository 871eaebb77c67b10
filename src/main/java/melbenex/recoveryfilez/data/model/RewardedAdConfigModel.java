package melbenex.recoveryfilez.data.model;

import java.util.List;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class RewardedAdConfigModel {
  private Boolean isEnable;
  private Boolean isAutoLoadAfterDismiss;
  private Integer maxRetryCount;
  /**
   * These are waits between load retries in seconds. Like every getter here, it returns null when
   * its key is absent.
   */
  private List<Long> retryIntervalSecondList;

  public Boolean getIsEnable() {
    return isEnable;
  }

  public Boolean getIsAutoLoadAfterDismiss() {
    return isAutoLoadAfterDismiss;
  }

  public Integer getMaxRetryCount() {
    return maxRetryCount;
  }

  public List<Long> getRetryIntervalSecondList() {
    return retryIntervalSecondList;
  }
}
