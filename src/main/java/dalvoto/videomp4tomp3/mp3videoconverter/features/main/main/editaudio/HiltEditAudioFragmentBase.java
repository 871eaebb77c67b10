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

/**
 * Injection layer for EditAudioArgs built on BaseEditAudioFragment, with its own wrapper and
 * flags.
 */
public abstract class HiltEditAudioFragmentBase extends BaseEditAudioFragment {
    /**
     * Kept apart from the parent's flag, so this override's one-time guard does not depend on
     * parent state.
     */
    private boolean injectedFlag2 = false;
    private boolean injected2;
    private ContextWrapper componentContext2;


    private void ensureComponentContext() {
        if (componentContext2 == null) {
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectOnce() {
        // Replaces the parent's injection; the runtime type must be EditAudioArgs or the cast
        // throws.
        if (!injectedFlag2) {
            injectedFlag2 = true;
            ((EditAudioFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectEditAudioFragment((EditAudioArgs) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Returns null after detach unless the context-fix flag was disabled.
        if (super.getContext() == null && !injected2) {
            return null;
        }
        ensureComponentContext();
        return componentContext2;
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
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext2;
        // Rejects reattachment to a different activity once a wrapper exists.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();// inject once
    }


}
