package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * The generated component is cast to this type to inject FolderSongsFragment members.
 */
public interface FolderSongsFragmentInjector {
    /**
     * Injects members into the given FolderSongsFragment.
     */
    void inject(FolderSongsFragment fragment);
}
