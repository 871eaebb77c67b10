/*
 * Hilt base for FolderListFragment. It wraps the fragment's context and layout inflater for its
 * own component and injects the fragment's members on first attach. Both onAttach overloads call
 * ensureComponentContext and then injectOnce, whose flag keeps injection to a single pass. The
 * component is obtained through getComponentManager, which creates its manager lazily under a
 * lock.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import melbenex.recoveryfilez.fragment.BaseFragment;

public abstract class HiltFolderListFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    private ContextWrapper componentContext;

    /**
     * Set only when the wrapper is built. While it is still false, getContext returns null if the
     * framework has no context.
     */
    private boolean getContextFixDisabled;

    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();

    private boolean injectedFlag = false;

    HiltFolderListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Wraps super.getContext(), because calling the overridden getContext here would
            // recurse into this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Only the first caller that finds the field null under the lock creates the manager.
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Member injection through the generated component, done only once.
    protected void injectOnce() {
        if (!injectedFlag) {
            // Raised before injecting, so a throwing injection is not retried and a second
            // onAttach overload does nothing.
            injectedFlag = true;
            // Throws ClassCastException if the generated component does not implement
            // FolderListFragmentInjector.
            FolderListFragmentInjector listInjector = ((FolderListFragmentInjector) generatedComponent());
            FolderListFragment newFragment = (FolderListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            listInjector.inject(newFragment);
        }
    }

    @Override
    public Context getContext() {
        // Once the flag is true, a detached fragment still gets back the wrapper cached on its
        // first attach instead of null.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater fragmentInflater = super.onGetLayoutInflater(savedInstanceState);
        return fragmentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(fragmentInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // The first attach passes because the wrapper is still null. Re-attaching to a different
        // activity fails, since the wrapper keeps the first activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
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
        // Hilt's fragment factory receives this fragment and the superclass's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
