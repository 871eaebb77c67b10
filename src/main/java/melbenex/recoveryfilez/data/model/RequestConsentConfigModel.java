package melbenex.recoveryfilez.data.model;

import java.util.List;

/**
 * Remote-config JSON parsed by Moshi; a key missing from the JSON stays null and the mapper gives
 * its default.
 */
public final class RequestConsentConfigModel {
  /**
   * The field names are the JSON keys; renaming one makes that key read as null, and so take its
   * default.
   */
  private Boolean isEnable;
  private Boolean canRequestAdsDuringUMPShowing;
  private List<String> testDeviceIdList;

  public Boolean getIsEnable() {
    return isEnable;
  }

  public Boolean getCanRequestAdsDuringUMPShowing() {
    return canRequestAdsDuringUMPShowing;
  }

  public List<String> getTestDeviceIdList() {
    return testDeviceIdList;
  }
}
