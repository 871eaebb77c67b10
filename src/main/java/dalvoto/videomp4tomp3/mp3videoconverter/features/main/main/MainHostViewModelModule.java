/*
 * Dagger module with one provider that returns the main host view model's fully qualified class
 * name.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

import dagger.Provides;

public final class MainHostViewModelModule {
    @Provides
    public static String provideViewModelName() {
        return "dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel";
    }

    private MainHostViewModelModule() {
    }
}
