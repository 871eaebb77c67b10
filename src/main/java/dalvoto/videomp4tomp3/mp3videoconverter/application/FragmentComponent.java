/*
 * Hilt fragment-scoped component covering the main host and main screens, the player and guide
 * screens, the edit-audio screens, the list screens and a dialog from another package. It also
 * carries the default view model factory entry point for fragments, so Hilt view models can be
 * created from any of them.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import androidx.fragment.app.Fragment;

import dagger.BindsInstance;

import melbenex.recoveryfilez.DialogFragmentInjector;

import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment2Injector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.PlayAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.PlayerGuideFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.PlaylistEditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ConvertVideoListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.CreatedFilesFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.PlaylistsByFolderFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioDeviceListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.FolderSongsFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessConvertListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListContainerFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListFragmentInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.FolderListFragmentInjector;

/**
 * Fragment-scoped component. Every fragment or dialog that receives injection must have its
 * injector interface listed here, or its inject cast will fail with a ClassCastException at
 * runtime. Adding a new fragment means adding its
 * injector interface to this list; removing one drops its inject method from the generated
 * component.
 */
public abstract class FragmentComponent implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        DialogFragmentInjector,
        MainHostInjector,
        MainFragment2Injector,
        MainFragmentInjector,
        PlayAudioFragmentInjector,
        PlayerGuideFragmentInjector,
        PlaylistEditAudioFragmentInjector,
        EditAudioFragmentInjector,
        BaseEditAudioFragmentInjector,
        VideoListContainerFragmentInjector,
        ConvertVideoListFragmentInjector,
        CreatedFilesFragmentInjector,
        PlaylistsByFolderFragmentInjector,
        AudioDeviceListFragmentInjector,
        AudioListFragmentInjector,
        FolderSongsFragmentInjector,
        ProcessConvertListFragmentInjector,
        VideoListFragmentInjector,
        FolderListFragmentInjector
{
    /**
     * Takes the fragment as a bound instance, so bindings in this component can ask for the
     * Fragment being injected.
     */
    interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        @Override
        Builder fragment(@BindsInstance Fragment fragment);

        @Override
        FragmentComponent build();
    }
}
