package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorA {

    /**
     * Injects members into the given ConvertNewListFragment.
     */
    void inject(VideoListContainerFragment convertListFragment);
}
