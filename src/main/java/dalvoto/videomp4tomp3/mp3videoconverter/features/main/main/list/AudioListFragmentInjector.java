package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * Entry point through which AudioListFragment's members get injected.
 */
public interface AudioListFragmentInjector {

    /**
     * Injects members into the given AudioListFragment.
     */
    void inject(AudioListFragment fragment);
}
