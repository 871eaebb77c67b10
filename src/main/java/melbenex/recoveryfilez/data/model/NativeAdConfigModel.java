package melbenex.recoveryfilez.data.model;

import java.util.List;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class NativeAdConfigModel {
  private Boolean isEnableRetry;
  private Integer maxRetryCount;
  /**
   * A list missing from the JSON is null, not empty.
   */
  private List<Long> retryIntervalSecondList;

  public Boolean getIsEnableRetry() {
    return isEnableRetry;
  }

  public Integer getMaxRetryCount() {
    return maxRetryCount;
  }

  public List<Long> getRetryIntervalSecondList() {
    return retryIntervalSecondList;
  }
}
