package dalvoto.videomp4tomp3.mp3videoconverter.application;

import androidx.lifecycle.c0_2;

import dagger.BindsInstance;

public abstract class ViewModelComponent implements
        c5.e_2,
        dagger.hilt.android.internal.lifecycle.d_2.b_2,
        g5.a_2 {
    /**
     * Builds the view model component from its lifecycle and its SavedStateHandle, both bound as
     * instances.
     */
    interface Builder extends f5.e_2 {
        @Override
        f5.e_2 a(@BindsInstance b5.c_2 viewModelLifecycle);

        @Override
        f5.e_2 b(@BindsInstance c0_2 savedStateHandle);

    }
}
