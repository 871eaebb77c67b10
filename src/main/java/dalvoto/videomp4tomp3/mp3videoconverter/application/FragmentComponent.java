package dalvoto.videomp4tomp3.mp3videoconverter.application;

import androidx.fragment.app.Fragment;

import dagger.BindsInstance;

import melbenex.recoveryfilez.DialogFragmentInjector;

import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainActivityInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainListInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainSettingsInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorD;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorG;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorH;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorN;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorT;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorX;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorI;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorA;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorM;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListInjectorV;

/**
 * Fragment-scoped component. Every fragment or dialog that receives injection must have its
 * injector interface listed here, or its inject cast will fail with a ClassCastException at
 * runtime. MainActivityInjector also sits here rather than on the activity component, so the
 * matching inject call must be given this component. Adding a new fragment means adding its
 * injector interface to this list; removing one drops its inject method from the generated
 * component.
 */
public abstract class FragmentComponent implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        DialogFragmentInjector,
        MainHostInjector,
        MainActivityInjector,
        MainFragmentInjector,
        MainListInjector,
        MainSettingsInjector,
        EditAudioFragmentInjector,
        EditAudioDialogInjector,
        BaseEditAudioFragmentInjector,
        ListInjectorA,
        ListInjectorD,
        ListInjectorG,
        ListInjectorH,
        ListInjectorN,
        ListInjectorT,
        ListInjectorX,
        ListInjectorI,
        ListInjectorM,
        ListInjectorV
{
    /**
     * Takes the fragment as a bound instance for its scope.
     */
    interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        @Override
        Builder fragment(@BindsInstance Fragment fragment);

        @Override
        FragmentComponent build();
    }
}
