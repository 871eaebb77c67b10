package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorM {

    /**
     * Injects members into the given ConvertMusicListFragment.
     */
    void inject(VideoListFragment convertListFragment);

}
