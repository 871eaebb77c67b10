/*
 * Writes the given AppPreferences into MyApplication's appPref field; the class cannot be
 * instantiated and offers only this static setter.
 */
package components;

import melbenex.recoveryfilez.AppPreferences;

import dalvoto.videomp4tomp3.mp3videoconverter.application.MyApplication;

/**
 * Sets MyApplication's injected fields.
 */
public final class MyApplicationInjector {
    private MyApplicationInjector() {
    }

    public static void injectAppPreferences(MyApplication instance, AppPreferences appPreferences) {
        instance.appPref = appPreferences;
    }
}
