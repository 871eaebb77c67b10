/*
 * Holds the app's saved settings, counters and file lists in the SharedPreferences file
 * "private_shared". Most of them go through ReadWriteProperty delegates that the injected
 * constructor builds with PreferenceDelegates, each given a default value and, in most cases, a
 * key function. Each typed getter or setter hands its delegate this object and the KProperty at a
 * fixed index of delegatedProperties, then casts the Object result to Number, Boolean, String or
 * ArrayList. A few values skip the delegates and call sharedPreferences with literal keys.
 * toggleMyFile and toggleNewCreatedFile read a list, edit it and write it back.
 */
package melbenex.recoveryfilez;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AppPreferences {
  /**
   * Every delegate is created from this handle, and the direct accessors and the inner
   * SelectVideoGuide call it themselves.
   */
  private final SharedPreferences sharedPreferences;
  /**
   * Read only in the constructor, to open the preferences file.
   */
  private final Context appContext;
  /**
   * The delegate fields follow the order of delegatedProperties. Each is assigned once in the
   * constructor and is reached only through getValue and setValue calls that pass this object and
   * its KProperty.
   */
  private final ReadWriteProperty openAppCount;
  /**
   * Built without a key function, through the $default form of longPref.
   */
  private final ReadWriteProperty timeOfFirstAdClicked;
  private final ReadWriteProperty systemLanguageCode;
  private final ReadWriteProperty adClickedCount;
  private final ReadWriteProperty isRecentlyAdClicked;
  private final ReadWriteProperty isInterShowing;
  private final ReadWriteProperty numberOfRequestVideoStoragePermission;
  private final ReadWriteProperty isUserPaidToRemoveAds;
  private final ReadWriteProperty isRemoteConfigFirstTimeFetch;
  private final ReadWriteProperty numberOfRequestAudioStoragePermission;
  private final ReadWriteProperty numberOfRequestStoragePermission;
  private final ReadWriteProperty fadeIn;
  private final ReadWriteProperty fadeOut;
  private final ReadWriteProperty positionFadeIn;
  private final ReadWriteProperty positionFadeOut;
  private final ReadWriteProperty valueSpeed;
  private final ReadWriteProperty musicSelectUrl;
  private final ReadWriteProperty successCount;
  private final ReadWriteProperty countCutAudioSuccess;
  private final ReadWriteProperty statsServerAllowed;
  private final ReadWriteProperty statsServerCheck;
  private final ReadWriteProperty fadeInVal;
  private final ReadWriteProperty fadeOutVal;
  private final ReadWriteProperty animFlag;
  private final ReadWriteProperty isShowGuideFadeFirst;
  private final ReadWriteProperty numOpenHome;
  private final ReadWriteProperty countRateApp;
  private final ReadWriteProperty countCancelRate;
  private final ReadWriteProperty countCheckBox;
  private final ReadWriteProperty countConvertComplete;
  private final ReadWriteProperty fileName;
  private final ReadWriteProperty durationFile;
  private final ReadWriteProperty myFileQuantity;
  private final ReadWriteProperty optionValueVolume;
  private final ReadWriteProperty optionValueBitRate;
  private final ReadWriteProperty bitRate;
  private final ReadWriteProperty isSaveFirstDialog;
  private final ReadWriteProperty countClickMyFile;
  private final ReadWriteProperty isManagePhone;
  private final ReadWriteProperty didShowHelpGuide;
  private final ReadWriteProperty arrayMyFiles;
  private final ReadWriteProperty arrayNewCreatedFile;

  /**
   * Property descriptors whose positions follow the delegate fields, from openAppCount at 0 to
   * arrayNewCreatedFile at 41; for example, index 11 is fadeIn, which getFadeIn and setFadeIn
   * pass. Accessors hard-code these indices, so inserting or reordering an entry would make every
   * later accessor hand its delegate another property's descriptor.
   */
  static final KProperty[] delegatedProperties = {
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "openAppCount", "getOpenAppCount()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "timeOfFirstAdClicked", "getTimeOfFirstAdClicked()J", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "systemLanguageCode", "getSystemLanguageCode()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "adClickedCount", "getAdClickedCount()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isRecentlyAdClicked", "isRecentlyAdClicked()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isInterShowing", "isInterShowing()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "numberOfRequestVideoStoragePermission", "getNumberOfRequestVideoStoragePermission()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isUserPaidToRemoveAds", "isUserPaidToRemoveAds()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isRemoteConfigFirstTimeFetch", "isRemoteConfigFirstTimeFetch()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "numberOfRequestAudioStoragePermission", "getNumberOfRequestAudioStoragePermission()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "numberOfRequestStoragePermission", "getNumberOfRequestStoragePermission()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "fadeIn", "getFadeIn()J", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "fadeOut", "getFadeOut()J", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "positionFadeIn", "getPositionFadeIn()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "positionFadeOut", "getPositionFadeOut()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "valueSpeed", "getValueSpeed()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "musicSelectUrl", "getMusicSelectUrl()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "successCount", "getSuccessCount()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countCutAudioSuccess", "getCountCutAudioSuccess()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "statsServerAllowed", "getStatsServerAllowed()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "statsServerCheck", "getStatsServerCheck()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "fadeInVal", "getFadeInVal()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "fadeOutVal", "getFadeOutVal()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "animFlag", "getAnimFlag()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isShowGuideFadeFirst", "isShowGuideFadeFirst()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "numOpenHome", "getNumOpenHome()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countRateApp", "getCountRateApp()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countCancelRate", "getCountCancelRate()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countCheckBox", "getCountCheckBox()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countConvertComplete", "getCountConvertComplete()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "fileName", "getFileName()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "durationFile", "getDurationFile()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "myFileQuantity", "getMyFileQuantity()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "optionValueVolume", "getOptionValueVolume()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "optionValueBitRate", "getOptionValueBitRate()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "bitRate", "getBitRate()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isSaveFirstDialog", "isSaveFirstDialog()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "countClickMyFile", "getCountClickMyFile()I", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "isManagePhone", "isManagePhone()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "didShowHelpGuide", "getDidShowHelpGuide()Z", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "arrayMyFiles", "getArrayMyFiles()Ljava/util/ArrayList;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "arrayNewCreatedFile", "getArrayNewCreatedFile()Ljava/util/ArrayList;", 0))           };



  /**
   * The delegate returns an Object, which is cast to Number and unboxed. A stored value that is
   * not a Number would fail this cast with ClassCastException. The default of 0 comes from the
   * constructor.
   */
  public final int getOpenAppCount() {
    return ((Number)this.openAppCount.getValue(this, delegatedProperties[0])).intValue();
  }

  /**
   * The int is boxed to Integer before it reaches setValue, and entry 0 must stay the openAppCount
   * descriptor.
   */
  public final void setOpenAppCount(int value) {
    this.openAppCount.setValue(this, delegatedProperties[0], value);
  }

  /**
   * Same pattern with a long: the result is cast to Number, then longValue() is called.
   */
  public final long getTimeOfFirstAdClicked() {
    return ((Number)this.timeOfFirstAdClicked.getValue(this, delegatedProperties[1])).longValue();
  }

  public final void setTimeOfFirstAdClicked(long value) {
    this.timeOfFirstAdClicked.setValue(this, delegatedProperties[1], value);
  }

  /**
   * Cast straight to String; the constructor gives the empty string as the default.
   */
  public final String getSystemLanguageCode() {
    return (String)this.systemLanguageCode.getValue(this, delegatedProperties[2]);
  }

  /**
   * There is no null check here, unlike the list setters, so a null goes to the delegate as given.
   */
  public final void setSystemLanguageCode(String value) {
    this.systemLanguageCode.setValue(this, delegatedProperties[2], value);
  }

  /**
   * Index 3. Like timeOfFirstAdClicked, this delegate was built through the $default builder with
   * no key function.
   */
  public final int getAdClickedCount() {
    return ((Number)this.adClickedCount.getValue(this, delegatedProperties[3])).intValue();
  }

  public final void setAdClickedCount(int value) {
    this.adClickedCount.setValue(this, delegatedProperties[3], value);
  }



  /**
   * Index 6, not 4, because entries 4 and 5 are the isRecentlyAdClicked and isInterShowing
   * descriptors.
   */
  public final int getNumberOfRequestVideoStoragePermission() {
    return ((Number)this.numberOfRequestVideoStoragePermission.getValue(this, delegatedProperties[6])).intValue();
  }

  public final void setNumberOfRequestVideoStoragePermission(int value) {
    this.numberOfRequestVideoStoragePermission.setValue(this, delegatedProperties[6], value);
  }

  /**
   * Cast to Boolean and unboxed; the delegate's default is false.
   */
  public final boolean isUserPaidToRemoveAds() {
    return ((Boolean)this.isUserPaidToRemoveAds.getValue(this, delegatedProperties[7])).booleanValue();
  }


  /**
   * Along with isSaveFirstDialog, one of two boolean delegates whose default is true rather than
   * false.
   */
  public final boolean isRemoteConfigFirstTimeFetch() {
    return ((Boolean)this.isRemoteConfigFirstTimeFetch.getValue(this, delegatedProperties[8])).booleanValue();
  }

  /**
   * The setter name drops the is prefix of the field, but it still writes through entry 8.
   */
  public final void setRemoteConfigFirstTimeFetch(boolean value) {
    this.isRemoteConfigFirstTimeFetch.setValue(this, delegatedProperties[8], value);
  }

  /**
   * The audio, video and plain storage request counts are three separate delegates with their own
   * key functions, each defaulting to 0.
   */
  public final int getNumberOfRequestAudioStoragePermission() {
    return ((Number)this.numberOfRequestAudioStoragePermission.getValue(this, delegatedProperties[9])).intValue();
  }

  public final void setNumberOfRequestAudioStoragePermission(int value) {
    this.numberOfRequestAudioStoragePermission.setValue(this, delegatedProperties[9], value);
  }

  /**
   * Its key function returns "KEY_NUMBER_OF_REQUEST_STORAGE_STORAGE_PERMISSION", a different name
   * from the audio and video counts.
   */
  public final int getNumberOfRequestStoragePermission() {
    return ((Number)this.numberOfRequestStoragePermission.getValue(this, delegatedProperties[10])).intValue();
  }

  public final void setNumberOfRequestStoragePermission(int value) {
    this.numberOfRequestStoragePermission.setValue(this, delegatedProperties[10], value);
  }

  /**
   * A long with default 0L. The String fadeInVal at index 21 is a separate delegate.
   */
  public final long getFadeIn() {
    return ((Number)this.fadeIn.getValue(this, delegatedProperties[11])).longValue();
  }

  public final void setFadeIn(long value) {
    this.fadeIn.setValue(this, delegatedProperties[11], value);
  }

  public final long getFadeOut() {
    return ((Number)this.fadeOut.getValue(this, delegatedProperties[12])).longValue();
  }

  public final void setFadeOut(long value) {
    this.fadeOut.setValue(this, delegatedProperties[12], value);
  }

  /**
   * Int positions, both defaulting to 0 and kept apart from the long fadeIn and fadeOut values.
   */
  public final int getPositionFadeIn() {
    return ((Number)this.positionFadeIn.getValue(this, delegatedProperties[13])).intValue();
  }

  public final void setPositionFadeIn(int value) {
    this.positionFadeIn.setValue(this, delegatedProperties[13], value);
  }

  public final int getPositionFadeOut() {
    return ((Number)this.positionFadeOut.getValue(this, delegatedProperties[14])).intValue();
  }

  public final void setPositionFadeOut(int value) {
    this.positionFadeOut.setValue(this, delegatedProperties[14], value);
  }

  /**
   * Default 0; ValueSpeedKey gives this delegate the name "set_value_speed".
   */
  public final int getValueSpeed() {
    return ((Number)this.valueSpeed.getValue(this, delegatedProperties[15])).intValue();
  }

  public final void setValueSpeed(int value) {
    this.valueSpeed.setValue(this, delegatedProperties[15], value);
  }

  /**
   * The constructor's default here is the empty string; its key function supplies
   * "edit_music_url".
   */
  public final String getMusicSelectUrl() {
    return (String)this.musicSelectUrl.getValue(this, delegatedProperties[16]);
  }

  public final void setMusicSelectUrl(String value) {
    this.musicSelectUrl.setValue(this, delegatedProperties[16], value);
  }

  /**
   * Index 17, built with SuccessCountKey and default 0.
   */
  public final int getSuccessCount() {
    return ((Number)this.successCount.getValue(this, delegatedProperties[17])).intValue();
  }



  /**
   * Index 18, default 0.
   */
  public final int getCountCutAudioSuccess() {
    return ((Number)this.countCutAudioSuccess.getValue(this, delegatedProperties[18])).intValue();
  }

  public final void setCountCutAudioSuccess(int value) {
    this.countCutAudioSuccess.setValue(this, delegatedProperties[18], value);
  }



  /**
   * Index 21, because entries 19 and 20 hold the statsServerAllowed and statsServerCheck
   * descriptors. This is a String delegate whose default is the text "1000", the same as
   * fadeOutVal.
   */
  public final String getFadeInVal() {
    return (String)this.fadeInVal.getValue(this, delegatedProperties[21]);
  }

  public final void setFadeInVal(String value) {
    this.fadeInVal.setValue(this, delegatedProperties[21], value);
  }

  public final String getFadeOutVal() {
    return (String)this.fadeOutVal.getValue(this, delegatedProperties[22]);
  }

  public final void setFadeOutVal(String value) {
    this.fadeOutVal.setValue(this, delegatedProperties[22], value);
  }

  /**
   * A flag held as text: the default is the string "false", so callers compare strings, not
   * booleans.
   */
  public final String getAnimFlag() {
    return (String)this.animFlag.getValue(this, delegatedProperties[23]);
  }

  /**
   * Boolean with default false; its setter drops the is prefix.
   */
  public final boolean isShowGuideFadeFirst() {
    return ((Boolean)this.isShowGuideFadeFirst.getValue(this, delegatedProperties[24])).booleanValue();
  }

  public final void setShowGuideFadeFirst(boolean value) {
    this.isShowGuideFadeFirst.setValue(this, delegatedProperties[24], value);
  }

  /**
   * The constructor gives this counter a default of 1, unlike most other int delegates here, which
   * default to 0.
   */
  public final int getNumOpenHome() {
    return ((Number)this.numOpenHome.getValue(this, delegatedProperties[25])).intValue();
  }

  public final void setNumOpenHome(int value) {
    this.numOpenHome.setValue(this, delegatedProperties[25], value);
  }

  public final int getCountRateApp() {
    return ((Number)this.countRateApp.getValue(this, delegatedProperties[26])).intValue();
  }

  public final void setCountRateApp(int value) {
    this.countRateApp.setValue(this, delegatedProperties[26], value);
  }

  public final int getCountCancelRate() {
    return ((Number)this.countCancelRate.getValue(this, delegatedProperties[27])).intValue();
  }

  public final void setCountCancelRate(int value) {
    this.countCancelRate.setValue(this, delegatedProperties[27], value);
  }

  /**
   * Index 28; its key function returns "click_check_box".
   */
  public final int getCountCheckBox() {
    return ((Number)this.countCheckBox.getValue(this, delegatedProperties[28])).intValue();
  }

  public final void setCountCheckBox(int value) {
    this.countCheckBox.setValue(this, delegatedProperties[28], value);
  }

  public final int getCountConvertComplete() {
    return ((Number)this.countConvertComplete.getValue(this, delegatedProperties[29])).intValue();
  }

  public final void setCountConvertComplete(int value) {
    this.countConvertComplete.setValue(this, delegatedProperties[29], value);
  }

  /**
   * Text with the empty string as its default.
   */
  public final String getFileName() {
    return (String)this.fileName.getValue(this, delegatedProperties[30]);
  }

  public final void setFileName(String value) {
    this.fileName.setValue(this, delegatedProperties[30], value);
  }

  /**
   * Index 31, int with default 0.
   */
  public final int getDurationFile() {
    return ((Number)this.durationFile.getValue(this, delegatedProperties[31])).intValue();
  }



  /**
   * Read and incremented by notifyFileAdded.
   */
  public final int getMyFileQuantity() {
    return ((Number)this.myFileQuantity.getValue(this, delegatedProperties[32])).intValue();
  }

  public final void setMyFileQuantity(int value) {
    this.myFileQuantity.setValue(this, delegatedProperties[32], value);
  }

  /**
   * Default 10, unlike the default of 0 for optionValueBitRate.
   */
  public final int getOptionValueVolume() {
    return ((Number)this.optionValueVolume.getValue(this, delegatedProperties[33])).intValue();
  }

  public final void setOptionValueVolume(int value) {
    this.optionValueVolume.setValue(this, delegatedProperties[33], value);
  }

  public final int getOptionValueBitRate() {
    return ((Number)this.optionValueBitRate.getValue(this, delegatedProperties[34])).intValue();
  }

  public final void setOptionValueBitRate(int value) {
    this.optionValueBitRate.setValue(this, delegatedProperties[34], value);
  }

  /**
   * The bit rate is held as text, with "128000" as its default, separate from the int
   * optionValueBitRate.
   */
  public final String getBitRate() {
    return (String)this.bitRate.getValue(this, delegatedProperties[35]);
  }

  public final void setBitRate(String value) {
    this.bitRate.setValue(this, delegatedProperties[35], value);
  }

  /**
   * Default true.
   */
  public final boolean isSaveFirstDialog() {
    return ((Boolean)this.isSaveFirstDialog.getValue(this, delegatedProperties[36])).booleanValue();
  }

  public final void setSaveFirstDialog(boolean value) {
    this.isSaveFirstDialog.setValue(this, delegatedProperties[36], value);
  }

  /**
   * Index 37, default 0; its key function returns "count_click_my_files".
   */
  public final int getCountClickMyFile() {
    return ((Number)this.countClickMyFile.getValue(this, delegatedProperties[37])).intValue();
  }

  /**
   * Writes entry 38, the isManagePhone descriptor; the delegate defaults to false.
   */
  public final void setManagePhone(boolean value) {
    this.isManagePhone.setValue(this, delegatedProperties[38], value);
  }

  /**
   * Index 39, default false.
   */
  public final boolean getDidShowHelpGuide() {
    return ((Boolean)this.didShowHelpGuide.getValue(this, delegatedProperties[39])).booleanValue();
  }

  public final void setDidShowHelpGuide(boolean value) {
    this.didShowHelpGuide.setValue(this, delegatedProperties[39], value);
  }

  /**
   * Returns the list the delegate yields, cast to a raw ArrayList. toggleMyFile edits that list in
   * place and then passes it back to the setter.
   */
  public final ArrayList getArrayMyFiles() {
    return (ArrayList)this.arrayMyFiles.getValue(this, delegatedProperties[40]);
  }

  public final void setArrayMyFiles(ArrayList value) {
    // A null list is rejected here with an exception before the delegate sees it; "<set-?>" is
    // only the label used in the message.
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.arrayMyFiles.setValue(this, delegatedProperties[40], value);
  }

  public final ArrayList getArrayNewCreatedFile() {
    // Index 41, the last descriptor. toggleNewCreatedFile edits the returned list and writes it
    // back.
    return (ArrayList)this.arrayNewCreatedFile.getValue(this, delegatedProperties[41]);
  }

  public final void setArrayNewCreatedFile(ArrayList value) {
    // Same null rejection as setArrayMyFiles.
    Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.arrayNewCreatedFile.setValue(this, delegatedProperties[41], value);
  }


  /** One more converted file is waiting in My files. */
  public final void notifyFileAdded() {
    // Reads the count and writes it back plus one, so 3 becomes 4. At Integer.MAX_VALUE the int
    // addition wraps to Integer.MIN_VALUE.
    this.setMyFileQuantity(this.getMyFileQuantity() + 1);
  }

  /** The converter writes MP3 only, so the format dialog always starts on MP3. */
  public final boolean isMp3Format() {
    // Reads no preference, so no stored state can make it return false.
    return true;
  }

  /** False once the user has saved output settings of their own in the format dialog. */
  public final void setUseDefaultFormat(boolean value) {
    // Written straight to the file under a literal key, outside the delegates. apply() updates the
    // in-memory values at once and saves to disk in the background.
    this.sharedPreferences.edit().putBoolean("use_default_format", value).apply();
  }

  /** "true" once the editor's left or right volume was changed from "1000" (full volume). */
  public final String getVolumeEdited() {
    // If "volume_edited" was never written, the fallback "false" is returned.
    return this.sharedPreferences.getString("volume_edited", "false");
  }

  public final void setVolumeLeft(String value) {
    // Literal key "volume_left", stored as a String with apply().
    this.sharedPreferences.edit().putString("volume_left", value).apply();
  }

  public final void setVolumeRight(String value) {
    // Literal key "volume_right", stored the same way as the left value.
    this.sharedPreferences.edit().putString("volume_right", value).apply();
  }

  /** The select-videos guide on the video list. */
  public final SelectVideoGuide getSelectVideoGuide() {
    // Builds a new wrapper on each call. It holds no data of its own, so every instance reads and
    // writes the same stored count.
    return new SelectVideoGuide();
  }

  /** How many times the select-videos guide has been shown. */
  public final class SelectVideoGuide {
    public final int getShownCount() {
      // Returns 0 when the key has never been written.
      return sharedPreferences.getInt("select_video_guide_shown_count", 0);
    }

    public final void setShownCount(int value) {
      // Written with apply(), like the other direct setters.
      sharedPreferences.edit().putInt("select_video_guide_shown_count", value).apply();
    }
  }

  /**
   * Adds or removes one path in the my-files list, and always saves the list. An empty path
   * changes nothing, but the list is still saved. Removal drops only the first equal entry, so a
   * path stored twice loses one copy; adding skips a path that is already present. Example:
   * starting from [a, b], toggleMyFile("a", false) leaves [b], and toggleMyFile("c", true) gives
   * [a, b, c].
   */
  public final void toggleMyFile(String filePath, boolean isAdd) {
    // A null path throws here before the list is read.
    Intrinsics.checkNotNullParameter(filePath, "filePath");
    ArrayList arrayMyFiles = this.getArrayMyFiles();
    if (filePath.length() > 0) {
      int size;
      int index;
      if (!isAdd) {
        size = arrayMyFiles.size();

        // The break after remove is needed. size was taken before the loop, so scanning on after a
        // removal would reach an index past the shortened list and throw.
        for(index = 0; index < size; ++index) {
          // areEqual compares with equals and also copes with null entries.
          if (Intrinsics.areEqual(arrayMyFiles.get(index), filePath)) {
            arrayMyFiles.remove(index);
            break;
          }
        }
      } else if (!arrayMyFiles.contains(filePath)) {
        arrayMyFiles.add(filePath);
      }
    }

    if (arrayMyFiles.isEmpty()) {
      arrayMyFiles.clear();
    }

    // Written back even when nothing changed, so the delegate's setValue runs on every call.
    this.setArrayMyFiles(arrayMyFiles);
  }

  /**
   * Uses the same add and remove rules as toggleMyFile, with two differences: an empty path clears
   * the whole list, and a newly added path is also added to the my-files list. Removing a path
   * here leaves the my-files list alone. Example: with new [x] and my files [x],
   * toggleNewCreatedFile("y", true) gives new [x, y] and my files [x, y]. Then
   * toggleNewCreatedFile("", false) gives new [], with my files unchanged.
   */
  public final void toggleNewCreatedFile(String filePath, boolean isAdd) {
    Intrinsics.checkNotNullParameter(filePath, "filePath");
    ArrayList arrayNewCreatedFile = this.getArrayNewCreatedFile();
    if (filePath.length() > 0) {
      int size;
      int index;
      if (!isAdd) {
        size = arrayNewCreatedFile.size();
        for(index = 0; index < size; ++index) {
          if (Intrinsics.areEqual(arrayNewCreatedFile.get(index), filePath)) {
            arrayNewCreatedFile.remove(index);
            break;
          }
        }
      } else if (!arrayNewCreatedFile.contains(filePath)) {
        arrayNewCreatedFile.add(filePath);
        // Runs only for a path not yet in this list. toggleMyFile saves the my-files list itself,
        // before this list is saved below.
        this.toggleMyFile(filePath, true);
      }
    } else {
      // With an empty path the list is emptied, whatever isAdd is.
      arrayNewCreatedFile.clear();
    }

    this.setArrayNewCreatedFile(arrayNewCreatedFile);
  }

  /**
   * Built by dependency injection from a Context. sharedPreferences must be set before the
   * delegates below, because each delegate is created from it.
   */
  @Inject
  public AppPreferences(Context applicationContext) {
    super();
    Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
    this.appContext = applicationContext;
    // Every delegate below reads from and writes to this one file.
    SharedPreferences preferences = this.appContext.getSharedPreferences("private_shared", Context.MODE_PRIVATE);
    // Throws if getSharedPreferences returned null; the long string is only the message text.
    Intrinsics.checkNotNullExpressionValue(preferences, "applicationContext.getSh…ME, Context.MODE_PRIVATE)");
    this.sharedPreferences = preferences;
    this.openAppCount = PreferenceDelegates.intPref(this.sharedPreferences, 0, OpenAppCountKey.INSTANCE);
    // No key function here, nor for adClickedCount, isRecentlyAdClicked and isInterShowing. These
    // use the $default builders with null in the key position.
    this.timeOfFirstAdClicked = PreferenceDelegates.longPref$default(this.sharedPreferences, 0L, null, 3, null);
    this.systemLanguageCode = PreferenceDelegates.stringPref(this.sharedPreferences, "", SystemLanguageCodeKey.INSTANCE);
    this.adClickedCount = PreferenceDelegates.intPref$default(this.sharedPreferences, 0, null, 3, null);
    this.isRecentlyAdClicked = PreferenceDelegates.booleanPref$default(this.sharedPreferences, false, null, 3, null);
    this.isInterShowing = PreferenceDelegates.booleanPref$default(this.sharedPreferences, false, null, 3, null);
    this.numberOfRequestVideoStoragePermission = PreferenceDelegates.intPref(this.sharedPreferences, 0, NumberOfRequestVideoStoragePermissionKey.INSTANCE);
    this.isUserPaidToRemoveAds = PreferenceDelegates.booleanPref(this.sharedPreferences, false, UserPaidToRemoveAdsKey.INSTANCE);
    // Default true, as for isSaveFirstDialog.
    this.isRemoteConfigFirstTimeFetch = PreferenceDelegates.booleanPref(this.sharedPreferences, true, RemoteConfigFirstTimeFetchKey.INSTANCE);
    this.numberOfRequestAudioStoragePermission = PreferenceDelegates.intPref(this.sharedPreferences, 0, NumberOfRequestAudioStoragePermissionKey.INSTANCE);
    this.numberOfRequestStoragePermission = PreferenceDelegates.intPref(this.sharedPreferences, 0, NumberOfRequestStoragePermissionKey.INSTANCE);
    this.fadeIn = PreferenceDelegates.longPref(this.sharedPreferences, 0L, FadeInKey.INSTANCE);
    this.fadeOut = PreferenceDelegates.longPref(this.sharedPreferences, 0L, FadeOutKey.INSTANCE);
    this.positionFadeIn = PreferenceDelegates.intPref(this.sharedPreferences, 0, PositionFadeInKey.INSTANCE);
    this.positionFadeOut = PreferenceDelegates.intPref(this.sharedPreferences, 0, PositionFadeOutKey.INSTANCE);
    this.valueSpeed = PreferenceDelegates.intPref(this.sharedPreferences, 0, ValueSpeedKey.INSTANCE);
    this.musicSelectUrl = PreferenceDelegates.stringPref(this.sharedPreferences, "", MusicSelectUrlKey.INSTANCE);
    this.successCount = PreferenceDelegates.intPref(this.sharedPreferences, 0, SuccessCountKey.INSTANCE);
    this.countCutAudioSuccess = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountCutAudioSuccessKey.INSTANCE);
    this.statsServerAllowed = PreferenceDelegates.intPref(this.sharedPreferences, 0, StatsServerAllowedKey.INSTANCE);
    // Default 2, while statsServerAllowed defaults to 0.
    this.statsServerCheck = PreferenceDelegates.intPref(this.sharedPreferences, 2, StatsServerCheckKey.INSTANCE);
    this.fadeInVal = PreferenceDelegates.stringPref(this.sharedPreferences, "1000", FadeInValKey.INSTANCE);
    this.fadeOutVal = PreferenceDelegates.stringPref(this.sharedPreferences, "1000", FadeOutValKey.INSTANCE);
    // The default is the text "false", not a boolean.
    this.animFlag = PreferenceDelegates.stringPref(this.sharedPreferences, "false", AnimFlagKey.INSTANCE);
    this.isShowGuideFadeFirst = PreferenceDelegates.booleanPref(this.sharedPreferences, false, ShowGuideFadeFirstKey.INSTANCE);
    this.numOpenHome = PreferenceDelegates.intPref(this.sharedPreferences, 1, NumOpenHomeKey.INSTANCE);
    this.countRateApp = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountRateAppKey.INSTANCE);
    this.countCancelRate = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountCancelRateKey.INSTANCE);
    this.countCheckBox = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountCheckBoxKey.INSTANCE);
    this.countConvertComplete = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountConvertCompleteKey.INSTANCE);
    this.fileName = PreferenceDelegates.stringPref(this.sharedPreferences, "", FileNameKey.INSTANCE);
    this.durationFile = PreferenceDelegates.intPref(this.sharedPreferences, 0, DurationFileKey.INSTANCE);
    this.myFileQuantity = PreferenceDelegates.intPref(this.sharedPreferences, 0, MyFileQuantityKey.INSTANCE);
    this.optionValueVolume = PreferenceDelegates.intPref(this.sharedPreferences, 10, OptionValueVolumeKey.INSTANCE);
    this.optionValueBitRate = PreferenceDelegates.intPref(this.sharedPreferences, 0, OptionValueBitRateKey.INSTANCE);
    this.bitRate = PreferenceDelegates.stringPref(this.sharedPreferences, "128000", BitRateKey.INSTANCE);
    this.isSaveFirstDialog = PreferenceDelegates.booleanPref(this.sharedPreferences, true, SaveFirstDialogKey.INSTANCE);
    this.countClickMyFile = PreferenceDelegates.intPref(this.sharedPreferences, 0, CountClickMyFileKey.INSTANCE);
    this.isManagePhone = PreferenceDelegates.booleanPref(this.sharedPreferences, false, IsManagePhoneKey.INSTANCE);
    this.didShowHelpGuide = PreferenceDelegates.booleanPref(this.sharedPreferences, false, DidShowHelpGuideKey.INSTANCE);
    // Each list delegate gets a fresh ArrayList, so the two delegates never share one default
    // object.
    ArrayList defaultList = new ArrayList();
    Function1 key = ArrayMyFilesKey.INSTANCE;
    SharedPreferences prefs = this.sharedPreferences;
    // stringListPref$default takes the key function and one more argument, which is left null
    // here.
    this.arrayMyFiles = PreferenceDelegates.stringListPref$default(prefs, defaultList, key, null, 4, null);
    defaultList = new ArrayList();
    key = ArrayNewCreatedFileKey.INSTANCE;
    prefs = this.sharedPreferences;
    this.arrayNewCreatedFile = PreferenceDelegates.stringListPref$default(prefs, defaultList, key, null, 4, null);
  }
}
