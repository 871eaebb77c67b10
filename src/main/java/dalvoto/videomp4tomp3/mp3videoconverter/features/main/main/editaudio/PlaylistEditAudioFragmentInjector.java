package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

/**
 * Dagger injector for {@link PlaylistEditAudioFragment}.
 */
public interface PlaylistEditAudioFragmentInjector {
  /**
   * Injects dagger dependencies into {@link PlaylistEditAudioFragment} instance.
   *
   * @param fragment Fragment instance to inject.
   */
    void injectPlaylistEditAudioFragment(PlaylistEditAudioFragment fragment);
}
