package dalvoto.videomp4tomp3.mp3videoconverter.features.splash;

/**
 * The activity component's entry point that injects ActivitySplash.
 */
public interface SplashActivityInjector {
    /**
     * SplashActivityInjector's inject is the method Hilt_ActivitySplash calls after casting its
     * generated component.
     */
    void inject(ActivitySplash splash);
}
