/*
 * Acts as the navigation hub of the main feature, turning each MainNavigationEvent into a
 * child-fragment change, a back-stack pop or an action outside the app. Events reach it through
 * dispatchEvent, which forwards them to handleEvent. handleEvent first passes each event to the
 * base class's dispatchEvent and then acts on its type. Child screens such as PlayerGuideFragment
 * get this fragment's MainHostViewModel by scoping their view model to their parent fragment. At
 * setup the fragment opens MainFragment2, passing along any target screen named in the activity's
 * launch intent.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import androidx.fragment.app.viewModels
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import events.AppEvent
import melbenex.recoveryfilez.MediaQueryHelper
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListContainerFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ConvertVideoListFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessConvertListFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.CreatedFilesFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.PlaylistsByFolderFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioDeviceListFragment
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.PlaylistEditAudioFragment
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragment
import navigation.FragmentAnimations

@AndroidEntryPoint
class MainHostFragment :
    HiltMainHostFragment(
        R.layout.fragment_main_host
    ) {

    /**
     * Read once, on first access, from the hosting activity's launch intent. It is null when the
     * intent, its extras or the key is missing.
     */
    private val targetScreenFromSetting: String? by lazy {
        requireActivity().intent?.extras?.getString("KEY_TARGET_SCREEN_OPEN_FROM_SETTING")
    }

    private val containerId = R.id.main_host_container
    private val hostViewModel by viewModels<MainHostViewModel>()

    override fun getViewModel(): MainHostViewModel = hostViewModel

    /**
     * Returns the id of the child container that screens are added into, not a layout resource.
     */
    override fun getLayoutId(): Int = containerId

    override fun handleBack() {
        super.handleBack()
    }

    fun handleEvent(event: MainNavigationEvent) {
        // Calls the base implementation directly, because this class's own dispatchEvent would
        // cast the event and call straight back into handleEvent, looping forever.
        super.dispatchEvent(event)
        when (event) {
            is MainNavigationEvent.BackToHome -> {
                // With flags 0 this pops every entry above the one named after MainFragment2's
                // class and keeps that entry. If no entry has that name, the back stack stays as
                // it is.
                childFragmentManager.popBackStack(
                    MainFragment2::class.java.name,
                    0
                )
            }

            is MainNavigationEvent.OpenMain -> {
                // Opens the main screen and passes on the target screen taken from the launch
                // intent.
                addFragment(MainFragment2.newInstance(event.targetScreenFromSetting))
            }

            is MainNavigationEvent.ShareApp -> {
                MediaQueryHelper.shareApp(requireContext(), R.string.all_share)
            }

            is MainNavigationEvent.OpenChangeLanguage -> {
                startActivity(Intent(requireContext(), ChangeLanguageActivity::class.java))
            }


            is MainNavigationEvent.OpenPrivacyPolicy -> {
                MediaQueryHelper.openUrl(requireContext(), "https://policy.example/privacy")
            }

            is MainNavigationEvent.GoBack -> {
                // GoBack is what MainHostViewModel emits on a back request, and it is answered
                // with this fragment's own back handling.
                handleBack()
            }

            is MainNavigationEvent.OpenConvertComplete -> {
                // A finished conversion opens PlayAudioFragment with the output path, output URI,
                // source name, format, rate flag and duration, using the detail animation.
                addFragment(
                    PlayAudioFragment.newInstance(
                        outPutFilePath = event.outPutFilePath,
                        outPutFileUri = event.outPutFileUri,
                        fileVideoConvertName = event.fileVideoConvertName,
                        format = event.format,
                        isShowRate = event.isShowRate,
                        duration = event.duration
                    ),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenConvertVideoList -> {
                addFragment(
                    ConvertVideoListFragment(),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenProcessConvertList -> {
                // This is the only opening that replaces rather than adds. The unchecked cast
                // assumes the event's list holds MediaItem values, so a wrong element type shows
                // up only when an element is read.
                @Suppress("UNCHECKED_CAST")
                replaceFragment(
                    ProcessConvertListFragment.newInstance(event.listFileInput as MutableList<MediaItem>),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenCreatedFiles -> {
                addFragment(
                    CreatedFilesFragment(),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.PlayListByFolder -> {
                addFragment(
                    PlaylistsByFolderFragment.newInstance(event.fileName, event.filePath),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenAudioList -> {
                addFragment(
                    AudioDeviceListFragment(),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenEditAudioFromCreatedFile -> {
                // The two edit-audio events carry the same path, name and duration and differ only
                // in which fragment they open.
                addFragment(
                    EditAudioFragment.create(event.filePath, event.fileName, event.duration),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenEditAudioFromPlaylist -> {
                addFragment(
                    PlaylistEditAudioFragment.create(event.filePath, event.fileName, event.duration),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenPlayerGuide -> {
                addFragment(
                    PlayerGuideFragment(),
                    FragmentAnimations.DETAIL
                )
            }

            is MainNavigationEvent.OpenVideoList -> addFragment(VideoListContainerFragment(),FragmentAnimations.DETAIL)
            is MainNavigationEvent.BackToVideoList -> {
                // Pops back to the video list container in the same way that BackToHome pops to
                // MainFragment2. MainHostViewModel.backToVideoList emits this event.
                childFragmentManager.popBackStack(VideoListContainerFragment::class.java.name, 0)
            }
            is MainNavigationEvent.OpenVideoConvert -> {
                // Opens MainFragment, not MainFragment2, for the chosen video's path and title.
                addFragment(
                    MainFragment.newInstance(event.pathVideo, event.titleVideo),
                    FragmentAnimations.DETAIL
                )
            }
        }

    }

    override fun dispatchEvent(event: AppEvent) {
        // Every event that arrives here must be a MainNavigationEvent, since any other AppEvent
        // fails the cast with a ClassCastException.
        handleEvent(event as MainNavigationEvent)
    }

    override fun setupViews() {
        // A missing target screen is passed as an empty string.
        handleEvent(MainNavigationEvent.OpenMain(targetScreenFromSetting ?: ""))
    }
}
