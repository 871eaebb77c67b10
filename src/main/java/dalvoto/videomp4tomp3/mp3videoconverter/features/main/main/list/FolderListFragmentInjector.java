package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * The generated component is cast to this type to inject FolderListFragment members.
 */
public interface FolderListFragmentInjector {

    /**
     * Injects members into the given FolderListFragment.
     */
    void inject(FolderListFragment fragment);
}
