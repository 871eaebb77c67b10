package dalvoto.videomp4tomp3.mp3videoconverter.service;

/**
 * The service component's entry point that injects the conversion service.
 */
public interface ServiceInjector {
    /**
     * Hilt_ConvertMutilFileService casts its component to this type in onCreate.
     */
    void inject(ConvertMutilFileService service);
}
