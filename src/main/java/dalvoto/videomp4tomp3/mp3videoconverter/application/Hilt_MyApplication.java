package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Application;

import di.MyApplicationInjector;

/**
 * Base application that builds the singleton component lazily and injects MyApplication once.
 */
public abstract class Hilt_MyApplication extends Application implements g5.c_2 {
    private final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
                @Override
                public Object get() {
                    return ComponentFactories.builder()
                            .applicationContextModule(new dagger.hilt.android.internal.modules.a_2(Hilt_MyApplication.this))
                            .build();
                }
            });
    private boolean injected = false;

    protected void injectIfNecessary() {
        // The flag keeps injection to a single run even if this is called more than once.
        if (!injected) {
            injected = true;
            ((MyApplicationInjector) e())
                    .injectMyApplication(
                            (MyApplication) g5.e_2.a(this)
                    );
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are ready for any code that
        // subclass onCreate runs.
        injectIfNecessary();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.d_2 componentManager() {
        return componentManager;
    }

    @Override
    public final Object e() {
        return componentManager().e();
    }
}
