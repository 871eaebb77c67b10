package melbenex.recoveryfilez.data.model;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class PreventAdClickConfigModel {
  /**
   * Boxed, so a missing limit is null and not 0.
   */
  private Integer maxAdClickPerSession;
  private Long timePerSession;
  private Long timeDisableAdsWhenReachedMaxAdClick;

  public Integer getMaxAdClickPerSession() {
    return maxAdClickPerSession;
  }

  public Long getTimePerSession() {
    return timePerSession;
  }

  public Long getTimeDisableAdsWhenReachedMaxAdClick() {
    return timeDisableAdsWhenReachedMaxAdClick;
  }
}
