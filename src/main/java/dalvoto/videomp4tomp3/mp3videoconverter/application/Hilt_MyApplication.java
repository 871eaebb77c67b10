/*
 * Base for the application class. It owns the app-wide Hilt component and fills in MyApplication's
 * fields during onCreate. The component manager builds that component from ComponentFactories,
 * using an ApplicationContextModule that wraps this application. generatedComponent returns the
 * same component to every caller.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Application;

import di.MyApplicationInjector;

public abstract class Hilt_MyApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return ComponentFactories.builder()
                            .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_MyApplication.this))
                            .build();
                }
            });
    /**
     * Makes injection a one-time step even if injectIfNecessary is reached again.
     */
    private boolean injected = false;

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((MyApplicationInjector) generatedComponent())
                    .injectMyApplication(
                            (MyApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)
                    );
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the fields are already set by the time control
        // returns to the subclass.
        injectIfNecessary();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
