package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

/**
 * HiltMainHostFragment.inject casts its component to this type and passes itself as a
 * MainHostFragment.
 */
public interface MainHostInjector {
    void injectHostFragment(MainHostFragment fragment);
}
