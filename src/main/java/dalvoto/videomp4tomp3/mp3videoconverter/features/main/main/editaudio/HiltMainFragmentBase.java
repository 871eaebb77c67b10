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
 * Adds a second injection layer for EditAudioFragment on top of BaseEditAudioFragment, with its
 * own wrapper and flags.
 */
public abstract class HiltMainFragmentBase extends BaseEditAudioFragment {
    /**
     * Separate flag from the parent's, so this override injects once on its own even though it
     * replaces the parent's injectOnce.
     */
    private boolean injectedFlag3 = false;
    private boolean injected3;
    private ContextWrapper componentContext3;


    private void ensureComponentContext() {
        if (componentContext3 == null) {
            componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectOnce() {
        // Overrides the parent, so only EditAudioDialogInjector runs here; this class must be an
        // EditAudioFragment or the cast fails.
        if (!injectedFlag3) {
            injectedFlag3 = true;
            ((EditAudioDialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectEditAudioDialog((EditAudioFragment) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Same null-after-detach rule as the parent, using this class's own flag and wrapper.
        if (super.getContext() == null && !injected3) {
            return null;
        }
        ensureComponentContext();
        return componentContext3;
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
        ContextWrapper wrapper = componentContext3;
        // Rejects reattachment to a different activity once a wrapper exists.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();// inject once
    }


}
