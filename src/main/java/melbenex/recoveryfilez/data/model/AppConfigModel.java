/*
 * Holds the app-wide behaviour settings from remote config: flags for the language screens, the
 * convert flow and where a created file opens. It has only getters, so its values come only from
 * whatever fills the private fields. Every field is a boxed type or a String, so a missing key
 * stays null.
 */
package melbenex.recoveryfilez.data.model;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class AppConfigModel {
  private Boolean isShowSelectLanguageAfterSplashIfNeed;
  private Boolean convertVideoShowLoadingBeforeInterAd;
  /**
   * This field is read as a number, not a Boolean, despite its name. A null means the key was
   * absent.
   */
  private Integer enableConvertMultiFile;
  private Boolean enableShowChangeLanguage;
  private Boolean enableShowRenameFileWhenConvertFirst;
  /**
   * Also a number rather than a flag, with null when the key is absent.
   */
  private Integer adInConvertSuccessScreen;
  /**
   * The raw string is kept as is; no value is checked here.
   */
  private String openFileCreatedPosition;

  public Boolean getIsShowSelectLanguageAfterSplashIfNeed() {
    return isShowSelectLanguageAfterSplashIfNeed;
  }

  public Boolean getConvertVideoShowLoadingBeforeInterAd() {
    return convertVideoShowLoadingBeforeInterAd;
  }

  public Integer getEnableConvertMultiFile() {
    return enableConvertMultiFile;
  }

  public Boolean getEnableShowChangeLanguage() {
    return enableShowChangeLanguage;
  }

  public Boolean getEnableShowRenameFileWhenConvertFirst() {
    return enableShowRenameFileWhenConvertFirst;
  }

  public Integer getAdInConvertSuccessScreen() {
    return adInConvertSuccessScreen;
  }

  public String getOpenFileCreatedPosition() {
    return openFileCreatedPosition;
  }
}
