package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * Dagger injector for {@link MainFragment2}.
 */
public interface MainFragment2Injector {
  /**
   * Injects dagger dependencies into {@link MainFragment2} instance.
   *
   * @param fragment Fragment instance to inject.
   */
  void injectMainFragment2(MainFragment2 fragment);
}
