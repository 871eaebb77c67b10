package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

/**
 * Entry point through which CreatedFilesFragment's members get injected.
 */
public interface CreatedFilesFragmentInjector {

    /**
     * Injects members into the given CreatedFilesFragment.
     */
    void inject(CreatedFilesFragment fragment);
}
