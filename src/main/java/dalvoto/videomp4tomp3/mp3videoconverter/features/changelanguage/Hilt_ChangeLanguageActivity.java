/*
 * Base class for ChangeLanguageActivity that injects it through Hilt once its context is
 * available. Both constructors register a context-available listener, so inject runs during
 * ComponentActivity's onCreate. inject casts the activity component to
 * ChangeLanguageActivityInjector. The component manager is created on first use with
 * double-checked locking. The default view model factory is wrapped by Hilt's so that view models
 * receive injected dependencies.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ChangeLanguageActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * volatile so that the unlocked first read in componentManager sees a fully built manager
     * created on another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Makes inject a one-time step per activity instance.
     */
    private boolean injected = false;

    Hilt_ChangeLanguageActivity() {
        registerContextListener();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager. It is called at most once, under
     * componentLock.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ChangeLanguageActivityInjector) generatedComponent()).injectChangeLanguageActivity(
                    (ChangeLanguageActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    Hilt_ChangeLanguageActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
