/*
 * Base class for ConvertMutilFileService that gets its dependencies from the service component:
 * generatedComponent() asks the lazily made manager for the component, and onCreate casts it to
 * ServiceInjector to fill the service's fields.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Service base that builds its component lazily and injects itself once, in onCreate.
 */
public abstract class Hilt_ConvertMutilFileService extends Service implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public final ServiceComponentManager componentManager() {
        // Volatile field plus double-checked locking: after the first build, callers skip the
        // lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so fields are set before the superclass's
        // onCreate runs; the flag prevents a second run.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).inject((ConvertMutilFileService) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
