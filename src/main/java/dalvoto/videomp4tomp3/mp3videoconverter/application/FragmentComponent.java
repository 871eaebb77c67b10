package dalvoto.videomp4tomp3.mp3videoconverter.application;

import androidx.fragment.app.Fragment;

import dagger.BindsInstance;

import melbenex.recoveryfilez.DialogFragmentInjector;

import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.ConverterFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.HomeFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainActivityInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.SettingsFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.DeleteDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.DetailDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.FolderListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.OutputListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.RenameDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.SearchListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.SelectListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.SortDialogInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashFragmentInjector;

/**
 * Fragment-scoped component. Every fragment or dialog that receives injection must have its
 * injector interface listed here, or its inject cast will fail with a ClassCastException at
 * runtime. MainActivityInjector also sits here rather than on the activity component, so the
 * matching inject call must be given this component. Adding a new fragment means adding its
 * injector interface to this list; removing one drops its inject method from the generated
 * component.
 */
public abstract class FragmentComponent implements
        c5.c_2,
        dagger.hilt.android.internal.lifecycle.a_2.b_2,
        g5.a_2,
        DialogFragmentInjector,
        HomeFragmentInjector,
        MainActivityInjector,
        ConverterFragmentInjector,
        SettingsFragmentInjector,
        MainFragmentInjector,
        BaseEditAudioFragmentInjector,
        EditAudioDialogInjector,
        EditAudioFragmentInjector,
        AudioListFragmentInjector,
        VideoListFragmentInjector,
        FolderListFragmentInjector,
        OutputListFragmentInjector,
        SelectListFragmentInjector,
        SearchListFragmentInjector,
        SortDialogInjector,
        RenameDialogInjector,
        DeleteDialogInjector,
        DetailDialogInjector,
        SplashFragmentInjector
{
    /**
     * Takes the fragment as a bound instance for its scope.
     */
    interface Builder extends f5.c_2 {
        @Override
        f5.c_2 a(@BindsInstance Fragment fragment);

    }
}
