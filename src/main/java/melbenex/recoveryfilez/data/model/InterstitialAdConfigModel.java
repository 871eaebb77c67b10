package melbenex.recoveryfilez.data.model;

import java.util.List;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class InterstitialAdConfigModel {
  private Boolean isWaitLoadToShow;
  /**
   * Boxed, so a missing limit is null and not 0.
   */
  private Integer adsPerSession;
  private Long timePerSession;
  private Long timeInterval;
  private Boolean isEnableRetry;
  private Integer maxRetryCount;
  /**
   * A list missing from the JSON is null, not empty.
   */
  private List<Long> retryIntervalSecondList;

  public Boolean getIsWaitLoadToShow() {
    return isWaitLoadToShow;
  }

  public Integer getAdsPerSession() {
    return adsPerSession;
  }

  public Long getTimePerSession() {
    return timePerSession;
  }

  public Long getTimeInterval() {
    return timeInterval;
  }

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
