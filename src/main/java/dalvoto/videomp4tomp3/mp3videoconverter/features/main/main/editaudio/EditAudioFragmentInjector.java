package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

/**
 * Dagger injector for {@link EditAudioArgs}.
 */
public interface EditAudioFragmentInjector {
  /**
   * Injects dagger dependencies into {@link EditAudioArgs} instance.
   *
   * @param fragment Fragment instance to inject.
   */
    void injectEditAudioFragment(EditAudioArgs fragment);
}
