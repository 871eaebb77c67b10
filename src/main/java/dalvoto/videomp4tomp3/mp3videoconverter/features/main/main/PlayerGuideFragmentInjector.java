package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * HiltPlayerGuideFragment.inject casts its component to this type and passes itself as a
 * PlayerGuideFragment.
 */
public interface PlayerGuideFragmentInjector {
    /**
     * A component that lacks this interface makes that cast throw.
     */
    void injectPlayerGuideFragment(PlayerGuideFragment fragment);
}
