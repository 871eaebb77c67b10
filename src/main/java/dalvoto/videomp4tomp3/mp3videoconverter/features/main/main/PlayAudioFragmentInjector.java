package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * HiltPlayAudioFragment.inject casts its component to this type and passes itself as a
 * PlayAudioFragment.
 */
public interface PlayAudioFragmentInjector {
    /**
     * If the component does not implement this, that cast throws.
     */
    void injectPlayAudioFragment(PlayAudioFragment fragment);
}
