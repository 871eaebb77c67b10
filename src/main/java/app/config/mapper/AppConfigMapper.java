/*
 * Copies the remote app configuration record into an AppConfig, replacing each null field with a
 * fixed default. The booleans default to true, true, false and false, the two integers to 0 and 1,
 * and the open-file position to the Default entry. Arguments are positional, so their order must
 * match the AppConfig constructor.
 */
package app.config.mapper;

import config.AppConfig;
import config.OpenFileCreatedPosition;

import melbenex.recoveryfilez.data.model.AppConfigModel;

import javax.inject.Inject;

public final class AppConfigMapper {

    @Inject public AppConfigMapper() {}

    public AppConfig map(AppConfigModel model) {

        Boolean isShowSelectLanguageObj = model.getIsShowSelectLanguageAfterSplashIfNeed();
        boolean isShowSelectLanguageAfterSplashIfNeed = isShowSelectLanguageObj != null ? isShowSelectLanguageObj.booleanValue() : true;

        Boolean convertVideoObj = model.getConvertVideoShowLoadingBeforeInterAd();
        boolean convertVideoShowLoadingBeforeInterAd = convertVideoObj != null ? convertVideoObj.booleanValue() : true;

        Integer enableConvertMultiFile = model.getEnableConvertMultiFile();
        int enableConvertMultiFileValue = enableConvertMultiFile != null ? enableConvertMultiFile.intValue() : 0;

        Boolean enableShowChangeLanguageObj = model.getEnableShowChangeLanguage();
        boolean enableShowChangeLanguage = enableShowChangeLanguageObj != null ? enableShowChangeLanguageObj.booleanValue() : false;

        Boolean enableShowRenameObj = model.getEnableShowRenameFileWhenConvertFirst();
        boolean enableShowRenameFileWhenConvertFirst = enableShowRenameObj != null ? enableShowRenameObj.booleanValue() : false;

        Integer adInConvertSuccessScreen = model.getAdInConvertSuccessScreen();
        int adInConvertSuccessScreenValue = adInConvertSuccessScreen != null ? adInConvertSuccessScreen.intValue() : 1;

        String openFileCreatedPosition = model.getOpenFileCreatedPosition();
        // A null position is first replaced by the Default entry's string value and then parsed by
        // fromValue. A missing field therefore ends up as whatever fromValue returns for that
        // string.
        if (openFileCreatedPosition == null) {
            openFileCreatedPosition = OpenFileCreatedPosition.Default.INSTANCE.getValue();
        }
        OpenFileCreatedPosition.Companion positionCompanion = OpenFileCreatedPosition.Companion;
        OpenFileCreatedPosition openFileCreatedPositionValue = positionCompanion.fromValue(openFileCreatedPosition);

        // Positional arguments: swapping two booleans or the two ints would still compile but
        // would store the wrong settings.
        return new AppConfig(
                isShowSelectLanguageAfterSplashIfNeed,
                convertVideoShowLoadingBeforeInterAd,
                enableConvertMultiFileValue,
                enableShowChangeLanguage,
                enableShowRenameFileWhenConvertFirst,
                adInConvertSuccessScreenValue,
                openFileCreatedPositionValue);
    }
}
