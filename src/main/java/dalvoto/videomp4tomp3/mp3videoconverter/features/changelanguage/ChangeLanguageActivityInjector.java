/*
 * Inject method that the activity component implements and that Hilt_ChangeLanguageActivity calls
 * through a cast.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

public interface ChangeLanguageActivityInjector {

    void injectChangeLanguageActivity(ChangeLanguageActivity activity);
}
