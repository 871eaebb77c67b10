package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

/**
 * Dagger injector for {@link EditAudioFragment}.
 */
public interface EditAudioFragmentInjector {
  /**
   * Injects dagger dependencies into {@link EditAudioFragment} instance.
   *
   * @param fragment Fragment instance to inject.
   */
  void injectEditAudioFragment(EditAudioFragment fragment);
}
