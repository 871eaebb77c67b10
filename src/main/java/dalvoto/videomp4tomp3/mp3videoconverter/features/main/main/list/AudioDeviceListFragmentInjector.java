package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * Entry point through which AudioDeviceListFragment's members get injected.
 */
public interface AudioDeviceListFragmentInjector {

    /**
     * Injects members into the given AudioDeviceListFragment.
     */
    void inject(AudioDeviceListFragment fragment);
}
