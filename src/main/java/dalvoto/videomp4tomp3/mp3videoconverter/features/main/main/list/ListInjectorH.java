package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorH {

    /**
     * Injects members into the given MusicListFragment.
     */
    void inject(PlaylistsByFolderFragment convertListFragment);

}
