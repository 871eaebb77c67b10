package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.m0_2;

public abstract class Hilt_ChangeLanguageActivity extends AppCompatActivity implements g5.c_2 {
    private final Object componentLock = new Object();
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private boolean injected = false;

    Hilt_ChangeLanguageActivity() {
        // Injection is tied to context availability, so fields are set before onCreate runs in the
        // subclass.
        registerContextListener();
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        // Double-checked locking on a volatile field, so the manager is created only once even
        // when several threads ask for it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // Guards against injecting twice if the context becomes available again.
        if (!injected) {
            injected = true;
            ((ChangeLanguageActivityInjector) e()).injectChangeLanguageActivity(
                    (ChangeLanguageActivity) g5.e_2.a(this));
        }
    }

    Hilt_ChangeLanguageActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object e() {
        return componentManager().e();
    }

    @Override
    public m0_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that injected view models can be created for this activity.
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
