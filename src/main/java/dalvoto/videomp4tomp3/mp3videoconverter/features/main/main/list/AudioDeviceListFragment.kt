/*
 * Shows a panel that switches between an audio list and a folder list, and lets the user pick an
 * audio file from another app to open in the editor. The first togglePanel call attaches both
 * child fragments. Later calls swap which container is visible, tracked by panelState. A picked
 * file is queried for its name and duration, copied into filesDir and passed to hostViewModel as a
 * navigation event. Shared flows from the activity-scoped view model either open a folder's
 * playlist or toggle the panel, and they enable the title only while recent songs exist.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.showToast
import melbenex.recoveryfilez.slideIn
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.AudioFolderBinding as FragmentListAudioDeviceBinding
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import melbenex.recoveryfilez.ext.viewBinding

class AudioDeviceListFragment :
    HiltAudioDeviceListFragment(R.layout.fragment_list_audio_device) {
    private val binding by viewBinding { FragmentListAudioDeviceBinding.bind(it) }

    private val mainShareViewModel by activityViewModels<MainShareViewModel>()
    /**
     * Scoped to the parent fragment, so this view model is shared with the parent;
     * requireParentFragment throws if this fragment is not hosted inside another fragment.
     */
    override val hostViewModel: MainHostViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    override val screenType: FragmentSource
        get() = FragmentSource.ListAudioDevice

    /**
     * 0 means the audio container is showing and 1 means the folder container is showing; only
     * togglePanel changes it.
     */
    private var panelState: Int = 0
    /**
     * The folder whose media was last reloaded; it starts empty.
     */
    private var currentFolder: String = ""

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val pickAudioLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onAudioPicked(uri)
        }

    /**
     * Null means the child fragments have not been attached for the current view; onDestroyView
     * resets it so the next setupViews attaches them again.
     */
    private var panelFragmentManager: FragmentManager? = null

    private var audioFragment: AudioListFragment? = null
    private var folderFragment: FolderSongsFragment? = null

    private fun togglePanel(folder: String) {
        // The first call only attaches the children and leaves panelState unchanged, so no
        // visibility swap happens yet.
        if (panelFragmentManager == null) {
            panelFragmentManager = childFragmentManager
            if (audioFragment == null) {
                audioFragment = AudioListFragment()
                panelFragmentManager!!.beginTransaction().replace(
                    R.id.frl_audio,
                    audioFragment!!
                ).commit()
            }
            if (folderFragment == null) {
                folderFragment = FolderSongsFragment()
                panelFragmentManager!!.beginTransaction().replace(
                    R.id.frl_folder,
                    folderFragment!!
                ).commit()
            }
        } else {
            // From state 0 the audio container hides, the folder container slides in, the arrow
            // points up and the state becomes 1; the else branch reverses each step.
            if (panelState == 0) {
                binding.frlAudio.hide()
                audioFragment?.refreshAdapter()
                binding.frlFolder.slideIn()
                binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_dropdown_white_up,
                    0
                )
                panelState = 1
            } else {
                binding.frlFolder.hide()
                binding.frlAudio.slideIn()
                binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_dropdown_white,
                    0
                )
                // The audio list reloads only on a folder change; for example, currentFolder ""
                // and folder "" skip the reload.
                if (currentFolder != folder) {
                    audioFragment?.reloadMedia()
                    currentFolder = folder
                }
                panelState = 0
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        if (MediaQueryHelper.isRtl(requireContext())) {
            binding.imgBack.rotation = 180f
        }

        // Attaches the children on first setup; the title click then swaps panels.
        togglePanel(currentFolder)

        binding.lblTitle.setOnClickListener {
            togglePanel(currentFolder)
        }
        binding.lblOpenAudioOther.setOnClickListener {
            pickAudioLauncher.launch("audio/*")
        }
        binding.imgBack.setOnClickListener {
            hostViewModel.back()
        }
    }

    /**
     * A null uri, as when the picker is cancelled, does nothing; only the cursor's first row is
     * read.
     */
    private fun onAudioPicked(uri: Uri?) {
        uri?.let {
            val projection = arrayOf(
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
            )
            val cursor = requireContext().contentResolver.query(it, projection, null, null, null)
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileName = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DISPLAY_NAME
                        )
                    )
                    // The copy happens before the duration is read, so a failed copy stops before
                    // any navigation.
                    val filePath = copyUriToFile(it, fileName)
                    // A failed copy shows an error instead of opening the editor without a file.
                    if (filePath == null) {
                        requireContext().showToast(getString(R.string.err_merging_audio))
                        return@use
                    }
                    val fileDuration = cursor.getLong(
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DURATION
                        )
                    )
                    // The name and duration come from the query.
                    hostViewModel.navigate(
                        MainNavigationEvent.OpenEditAudioFromPlaylist(
                            filePath,
                            fileName,
                            fileDuration
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the absolute path of the copy, or null when the input stream cannot be opened or the
     * copy throws IOException.
     */
    private fun copyUriToFile(uri: Uri, fileName: String): String? {
        val inputStream: InputStream = requireContext().contentResolver.openInputStream(uri) ?: return null
        // Only the last path segment is used so a provider-supplied name stays inside filesDir
        val file = File(requireContext().filesDir, File(fileName).name)
        // FileOutputStream truncates an existing file of the same name, so picking two files with
        // the same display name keeps only the later copy.
        val outputStream = FileOutputStream(file)

        try {
            inputStream.copyTo(outputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // Both streams close whether the copy succeeds or fails.
            inputStream.close()
            outputStream.close()
        }

        return file.absolutePath
    }

    override fun onDestroyView() {
        // Cleared so the togglePanel call in the next setupViews takes the first-time branch.
        panelFragmentManager = null
        super.onDestroyView()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // The pair's second value decides the case: a non-empty value opens that folder's playlist
        // with both values, and an empty one toggles the panel with "" as the folder.
        collectSharedFlow(mainShareViewModel.selectedSongFolder) {
            if (it.second.isNotEmpty()) {
                hostViewModel.navigate(
                    MainNavigationEvent.PlayListByFolder(
                        it.first,
                        it.second
                    )
                )
            } else {
                togglePanel(it.second)
            }
        }
        collectSharedFlow(mainShareViewModel.recentSongs) {
            // With no recent songs the title is disabled, and the resource id 0 removes its end
            // drawable, so the panel cannot be toggled.
            binding.lblTitle.isEnabled = it.isNotEmpty()
            binding.lblTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (it.isNotEmpty()) R.drawable.ic_dropdown_white
                else 0,
                0
            )
        }
    }

    companion object {
    }
}
