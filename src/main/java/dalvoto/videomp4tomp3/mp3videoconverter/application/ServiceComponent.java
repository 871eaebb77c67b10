/*
 * Service-scoped Hilt component. It implements ServiceInjector so services can receive their
 * fields, and its Builder binds the Service instance being created.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Service;

import dagger.BindsInstance;

import dalvoto.videomp4tomp3.mp3videoconverter.service.ServiceInjector;

public abstract class ServiceComponent implements
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent,
        ServiceInjector {
    interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        @Override
        Builder service(@BindsInstance Service service);

        @Override
        ServiceComponent build();
    }
}
