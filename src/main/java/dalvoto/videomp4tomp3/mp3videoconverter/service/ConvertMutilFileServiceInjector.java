/*
 * Static setters that write AppPreferences and an EventLogger straight into fields of a
 * ConvertMutilFileService; the private constructor keeps the class from having instances.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.service;

import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.EventLogger;

/**
 * Sets the conversion service's injected fields.
 */
public final class ConvertMutilFileServiceInjector {
    private ConvertMutilFileServiceInjector() {
    }

    public static void injectAppPreferences(ConvertMutilFileService instance, AppPreferences appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectEventLogger(ConvertMutilFileService instance, EventLogger eventLogger) {
        // The EventLogger lands in the field named analyticsManager.
        instance.analyticsManager = eventLogger;
    }
}
