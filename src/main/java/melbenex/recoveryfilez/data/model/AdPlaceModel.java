/*
 * Holds one ad placement entry from remote config: its name, unit id, type, on/off flags, size and
 * style strings, and a show limit. It has only getters, so its values come only from whatever
 * fills the private fields. The boxed types let an absent key read as null rather than false or
 * zero.
 */
package melbenex.recoveryfilez.data.model;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class AdPlaceModel {
  private String adPlace;
  private String adId;
  private String adType;
  /**
   * A null here means the key was absent, which is different from an explicit false.
   */
  private Boolean isEnable;
  private Boolean isAutoLoadAfterDismiss;
  private Boolean isIgnoreInterval;
  private String nativeTemplateSize;
  private String backgroundCta;
  private String bannerSize;
  private Boolean isCollapsible;
  /**
   * A null means no limit was given, which is different from 0.
   */
  private Integer limitShow;

  public String getAdPlace() {
    return adPlace;
  }

  public String getAdId() {
    return adId;
  }

  public String getAdType() {
    return adType;
  }

  public Boolean getIsEnable() {
    return isEnable;
  }

  public Boolean getIsAutoLoadAfterDismiss() {
    return isAutoLoadAfterDismiss;
  }

  public Boolean getIsIgnoreInterval() {
    return isIgnoreInterval;
  }

  public String getNativeTemplateSize() {
    return nativeTemplateSize;
  }

  public String getBackgroundCta() {
    return backgroundCta;
  }

  public String getBannerSize() {
    return bannerSize;
  }

  public Boolean getIsCollapsible() {
    return isCollapsible;
  }

  public Integer getLimitShow() {
    return limitShow;
  }
}
