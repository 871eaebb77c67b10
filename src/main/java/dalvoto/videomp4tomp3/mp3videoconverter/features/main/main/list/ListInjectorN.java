package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorN {

    /**
     * Injects members into the given ConvertListFragment.
     */
    void inject(AudioDeviceListFragment convertListFragment);
}
