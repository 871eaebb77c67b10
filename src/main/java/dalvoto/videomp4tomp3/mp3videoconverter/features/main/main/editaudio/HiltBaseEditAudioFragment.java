/*
 * Abstract fragment base that wires dependency injection into the edit-audio screen. Either
 * onAttach overload builds a context wrapper from the attached context, then injects once through
 * the component held by a lazily created FragmentComponentManager. getContext, the layout inflater
 * and the default ViewModel factory are all routed through that component. The wrapper must exist
 * before injection, so each attach path builds it first.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import melbenex.recoveryfilez.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseEditAudioFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked read in getComponentManager sees a manager that another thread has
     * fully built.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object lock = new Object();

    /**
     * Set from FragmentGetContextFix; when true, getContext still goes on to build a wrapper after
     * detach instead of returning null.
     */
    private boolean disableGetContextFix;

    /**
     * Both onAttach overloads call injectOnce, and this flag limits injection to the first call.
     */
    private boolean injectedFlag = false;
    private ContextWrapper componentContext;

    HiltBaseEditAudioFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The wrapper is built only on the first call and later attaches keep it, which is why
     * onAttach(Activity) checks that the activity matches.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager} backing this fragment.
     *
     * @see #getComponentManager()
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The flag is set before injecting, so a re-entrant call does nothing, and the cast to
     * BaseEditAudioFragment throws for any other runtime type.
     */
    protected void injectOnce() {
        if (!injectedFlag) {
            injectedFlag = true;
            ((BaseEditAudioFragmentInjector) generatedComponent())
                    .injectBaseEditAudioFragment((BaseEditAudioFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so a null base context yields null
        // without building a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so that super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();// inject once
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context tied to its component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A wrapper from an earlier attach must belong to this same activity, otherwise checkState
        // throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();// inject once
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
