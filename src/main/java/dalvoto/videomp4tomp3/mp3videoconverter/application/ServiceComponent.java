package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Service;

import dagger.BindsInstance;

import dalvoto.videomp4tomp3.mp3videoconverter.service.ServiceInjector;

/**
 * Service-scoped component, which exposes ServiceInjector.
 */
public abstract class ServiceComponent implements
        c5.d_2,
        g5.a_2,
        ServiceInjector {
    interface Builder extends f5.d_2 {
        @Override
        f5.d_2 a(@BindsInstance Service service);
    }
}
