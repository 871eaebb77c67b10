/*
 * Hilt component created for each view model. It exposes the view model factories through the
 * ViewModelFactoriesEntryPoint.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import androidx.lifecycle.SavedStateHandle;

import dagger.BindsInstance;

public abstract class ViewModelComponent implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
    /**
     * The lifecycle and the SavedStateHandle are both bound as instances, so a view model can take
     * either one as a constructor argument.
     */
    interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        @Override
        Builder viewModelLifecycle(@BindsInstance dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);

        @Override
        Builder savedStateHandle(@BindsInstance SavedStateHandle savedStateHandle);

        @Override
        ViewModelComponent build();

    }
}
