/*
 * Holds the splash screen's settings from remote config: how long to wait, two ad unit ids, and
 * whether and how often loading is retried. Every field is a boxed type or a String, so any getter
 * may return null, and a caller must check for null before unboxing one into a primitive.
 */
package melbenex.recoveryfilez.data.model;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class SplashScreenConfigModel {
  private Long timeoutSeconds;
  private Long minimumDuration;
  private String primaryAdUnitId;
  private String secondaryAdUnitId;
  private Long retryIntervalSeconds;
  private Boolean isEnableRetry;
  private Integer maxRetryCount;
  /**
   * This name gives the interval in milliseconds, while retryIntervalSeconds gives its interval in
   * seconds; the class converts nothing, so a reader must keep the two units apart.
   */
  private Long initialRetryIntervalMillis;
  private Boolean showAppOpenAdOnColdStart;

  public Long getTimeoutSeconds() {
    return timeoutSeconds;
  }

  public Long getMinimumDuration() {
    return minimumDuration;
  }

  public String getPrimaryAdUnitId() {
    return primaryAdUnitId;
  }

  public String getSecondaryAdUnitId() {
    return secondaryAdUnitId;
  }

  public Long getRetryIntervalSeconds() {
    return retryIntervalSeconds;
  }

  public Boolean getIsEnableRetry() {
    return isEnableRetry;
  }

  public Integer getMaxRetryCount() {
    return maxRetryCount;
  }

  public Long getInitialRetryIntervalMillis() {
    return initialRetryIntervalMillis;
  }

  public Boolean getShowAppOpenAdOnColdStart() {
    return showAppOpenAdOnColdStart;
  }
}
