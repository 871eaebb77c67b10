package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorG {

    /**
     * Injects members into the given ConvertedListFragment.
     */
    void inject(CreatedFilesFragment convertListFragment);
}
