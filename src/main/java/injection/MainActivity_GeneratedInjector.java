package injection;

import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity;

/**
 * The activity component's entry point that injects MainActivity.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity activity);
}
