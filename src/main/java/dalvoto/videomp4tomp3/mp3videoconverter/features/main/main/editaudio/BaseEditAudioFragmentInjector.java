package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

/**
 * Called from HiltBaseEditAudioFragment.injectOnce on the generated component to fill
 * BaseEditAudioFragment members.
 */
public interface BaseEditAudioFragmentInjector {
  void injectBaseEditAudioFragment(BaseEditAudioFragment baseEditAudioFragment);
}
