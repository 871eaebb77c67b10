package di;

import dalvoto.videomp4tomp3.mp3videoconverter.application.MyApplication;

/**
 * The application component's entry point that injects MyApplication.
 */
public interface MyApplicationInjector {
    /**
     * The application component implements this so it can inject MyApplication's fields.
     */
    void injectMyApplication(MyApplication application);
}
