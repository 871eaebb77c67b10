/*
 * Hooks MainFragment2 into Hilt. On attach it wraps the host context, builds a
 * FragmentComponentManager on first use and injects the fragment once through
 * MainFragment2Injector. getContext and onGetLayoutInflater hand out wrapped contexts rather than
 * the raw host, and view models come from Hilt's fragment factory layered over the default one.
 * The wrapper and the injected flag are set once per instance and never reset, so a later attach
 * to a different activity is rejected.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import melbenex.recoveryfilez.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMainFragment2 extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked read in getComponentManager sees either null or a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;
    private final Object componentLock = new Object();
    private boolean contextAvailable;

    HiltMainFragment2(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, together with the wrapper; getContext uses it to decide what to return
            // after detach.
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The first check skips the lock once a manager exists; the second, under componentLock,
        // keeps two racing threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so the two onAttach overloads, which can both run in one
            // attach, inject only once, and a failed injection is not retried. The cast to
            // MainFragment2 throws unless this instance is one.
            this.injected = true;
            ((MainFragment2Injector) generatedComponent()).injectMainFragment2((MainFragment2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Once detached, the wrapper is only returned when the flag keeps it available
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get a context that wraps this fragment, not the bare
        // inflater context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // On a second attach the cached wrapper must still lead to the same activity; a fragment
        // kept while its activity is replaced fails here with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory rather than replacing it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
