package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * The fragment component implements this so it can set the fragment's injected members.
 */
public interface PlaylistsByFolderFragmentInjector {

    /**
     * Injects members into the given PlaylistsByFolderFragment.
     */
    void inject(PlaylistsByFolderFragment fragment);

}
