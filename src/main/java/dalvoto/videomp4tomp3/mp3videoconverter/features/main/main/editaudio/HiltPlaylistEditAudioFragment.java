/*
 * Subclass layer that repeats the parent's attach-time wiring with its own wrapper, flags and
 * once-only guard, and switches injection to PlaylistEditAudioFragmentInjector. Because injectOnce
 * is overridden, the parent's onAttach calls already reach this version. The first attach
 * therefore performs the playlist injection, and the parent's own injection never runs.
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

/**
 * Injection layer for PlaylistEditAudioFragment built on BaseEditAudioFragment, with its own wrapper and
 * flags.
 */
public abstract class HiltPlaylistEditAudioFragment extends BaseEditAudioFragment {
    private boolean injectedFlag = false;
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;


    private void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext() here is the parent's getContext, so this wrapper is built around
            // the parent's wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectOnce() {
        // Replaces the parent's injection; the runtime type must be PlaylistEditAudioFragment or the cast
        // throws.
        if (!injectedFlag) {
            injectedFlag = true;
            ((PlaylistEditAudioFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectPlaylistEditAudioFragment((PlaylistEditAudioFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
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
        // Does nothing when super.onAttach has already injected through this override.
        injectOnce();// inject once
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // super already returns the parent's cloned inflater, so this clones it a second time
        // around another wrapper.
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Checks this layer's wrapper; the parent has already checked its own during
        // super.onAttach.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();// inject once
    }


}
