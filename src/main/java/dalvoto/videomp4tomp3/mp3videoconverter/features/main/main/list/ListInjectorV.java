package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorV {

    /**
     * Injects members into the given ConvertVideoListFragment.
     */
    void inject(FolderListFragment convertListFragment);
}
