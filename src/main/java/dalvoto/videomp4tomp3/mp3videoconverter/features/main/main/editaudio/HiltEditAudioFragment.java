/*
 * Hilt fragment base for the edit-audio screen. It wraps the host context in a component context,
 * keeps returning that wrapper from getContext, and injects dependencies the first time either
 * onAttach overload runs. Inflaters are cloned onto a component wrapper, so inflated views resolve
 * against it. The wrapper and both flags are per-instance state set during attach.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltEditAudioFragment extends BaseEditAudioFragment {
    /**
     * Android's Fragment.onAttach(Context) also calls onAttach(Activity) when there is a host
     * activity, so both overrides below can run on one attach. This flag limits injection to a
     * single run.
     */
    private boolean injectedFlag = false;
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;


    /**
     * Creates the wrapper lazily, once per instance, and reads the fix flag at that same moment,
     * so both values come from the first context seen.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectOnce() {
        // Overrides the parent, so only EditAudioFragmentInjector runs here; this class must be an
        // EditAudioFragment or the cast fails.
        if (!injectedFlag) {
            // The flag is set before injecting, so a call back into injectOnce during injection
            // does nothing.
            injectedFlag = true;
            ((EditAudioFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectEditAudioFragment((EditAudioFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and disableGetContextFix is still false, so
        // this returns null instead of building a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();// inject once
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component wrapper as its context, so views inflated
        // through it see the wrapper instead of the bare host context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A wrapper kept from an earlier attach must belong to this same activity, otherwise
        // checkState throws with the message below.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();// inject once
    }


}
