package dalvoto.videomp4tomp3.mp3videoconverter.features.splash;

/**
 * The key under which the view model map holds SplashViewModel: its class name.
 */
public final class SplashViewModelKeyModule {
    private SplashViewModelKeyModule() {
    }

    /**
     * The key is SplashViewModel's full class name, so it must change whenever that class moves or
     * is renamed.
     */
    public static String provideKey() {
        return "dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModel";
    }
}
