package viewmodelkeys;

/**
 * The key under which the view model map holds MainShareViewModel: its class name.
 */
public final class MainShareViewModelKeyModule {
    private MainShareViewModelKeyModule() {
    }

    public static String provideKey() {
        // This must equal MainShareViewModel's fully qualified class name; moving or renaming that
        // class needs this string changed.
        return "dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel";
    }
}
