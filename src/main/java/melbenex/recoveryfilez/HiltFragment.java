/*
 * Base dialog fragment that connects to Hilt: it creates its component manager on first use, wraps
 * its context, and injects fields once when attached. onAttach builds the context wrapper before
 * injecting, getContext and the layout inflater both hand out that wrapper, and the default view
 * model factory goes through Hilt. Injection casts this fragment to BaseDialogFragment, so
 * subclasses must be of that type.
 */
package melbenex.recoveryfilez;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragment extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Hilt context wrapper around the attached context; created once by ensureContext.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, which decides what getContext returns
     * before attach.
     */
    private boolean contextInjected;
    /**
     * Volatile so that the unsynchronized null check in getComponentManager sees a fully built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock;
    /**
     * Guards against injecting twice, because both onAttach overloads call inject.
     */
    private boolean injected;

    HiltFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: later calls skip the lock, and the lock makes sure only one manager
     * is ever created.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Creates the wrapper only on the first call; later calls keep the first wrapper even if the
     * attached context changes.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * Runs only once per instance; it gets the injector from the Hilt component and casts this
     * fragment to BaseDialogFragment.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DialogFragmentInjector) this.generatedComponent()).injectDialogFragment((BaseDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Before attach, returns null unless the flag is set; in every other case it returns the
        // Hilt wrapper rather than the raw context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so that super.getContext is set before the wrapper is built from it.
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a Hilt wrapper, so inflated views can be injected.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Fails if a second attach brings a different activity than the existing wrapper's, since
        // the old wrapper and injected fields would be stale.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's, so view models with injected dependencies can be
        // created.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
