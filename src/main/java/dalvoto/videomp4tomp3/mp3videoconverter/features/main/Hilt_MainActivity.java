/*
 * Wires Hilt dependency injection into MainActivity. The constructor registers a listener, and
 * once the activity's context exists the listener injects it. Injection asks a lazily built
 * ActivityComponentManager for its component, casts that to MainActivity_GeneratedInjector and
 * passes this activity cast to MainActivity. The default ViewModel factory is wrapped so Hilt can
 * supply view models.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import events.AppEvent;

import melbenex.recoveryfilez.BaseActivity;
import melbenex.recoveryfilez.BaseViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import injection.MainActivity_GeneratedInjector;

public abstract class Hilt_MainActivity<E extends AppEvent, VM extends BaseViewModel> extends BaseActivity<E, VM> implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a partly built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_MainActivity(int layoutResID) {
        super(layoutResID);
        // Injection is tied to context availability rather than a lifecycle override, so it runs
        // as soon as the activity has a context.
        registerInjectionListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void injectActivity() {
        // The flag makes later calls no-ops, so injection happens at most once even if the
        // listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainActivity.this.injectActivity();
            }
        });
    }

    /**
     * Overridable hook, called at most once per instance through getComponentManager's locked
     * check.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
