package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * Dagger injector for {@link MainFragment2}.
 */
public interface MainActivityInjector {
  /**
   * Injects dagger dependencies into {@link MainFragment2} instance.
   *
   * @param fragment Fragment instance to inject.
   */
  void injectMainActivity(MainFragment2 fragment);
}
