package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ListInjectorT {

    /**
     * Injects members into the given ConvertListMusicFragment.
     */
    void inject(AudioListFragment convertListFragment);
}
