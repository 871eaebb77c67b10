package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * HiltMainListFragment.inject casts its component to this type and passes itself as a
 * PlayerGuideFragment.
 */
public interface MainSettingsInjector {
    void injectSettingsFragment(PlayerGuideFragment paramPlayerGuideFragment);
}
