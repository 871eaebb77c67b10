package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorD {
    /**
     * Injects members into the given ConvertVideoListFragmentM.
     */
    void inject(ConvertVideoListFragment convertListFragment);
}
