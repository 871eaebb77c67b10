package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * Dagger injector for {@link MainFragment}.
 */
public interface MainFragmentInjector {
    /**
     * Injects dagger dependencies into {@link MainFragment} instance.
     *
     * @param fragment Fragment instance to inject.
     */
    void injectMainFragment(MainFragment fragment);
}
