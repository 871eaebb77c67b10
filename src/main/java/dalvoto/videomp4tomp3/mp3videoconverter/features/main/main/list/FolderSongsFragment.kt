/*
 * Shows the song folders held by the activity-wide shared view model as a list, and passes a
 * tapped folder's title and id back to that same model. setupViews builds the adapter, attaches it
 * to the RecyclerView and then asks the shared model to load folders. observeViewModels collects
 * the songFolders flow and hands each emitted list to the adapter. Any list emitted while the
 * adapter is still null is skipped by the safe call.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.TrackListAdapter
import app.binding.FolderListBinding as ShowFolderBinding
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel

class FolderSongsFragment : HiltFolderSongsFragment(R.layout.show_folder) {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it gets this same
     * instance.
     */
    private val shareViewModel by activityViewModels<MainShareViewModel>()

    // Shared with the host screen two fragment levels up
    override val hostViewModel by viewModels<MainHostViewModel>(
        ownerProducer = {
            requireParentFragment().requireParentFragment()
        }
    )
    private val binding by viewBinding(ShowFolderBinding::bind)

    /**
     * Null until setupViews creates it.
     */
    private var folderAdapter: TrackListAdapter? = null
    override val screenType: FragmentSource = FragmentSource.FolderSongFragment

    override fun observeViewModels() {
        super.observeViewModels()
        collectSharedFlow(shareViewModel.songFolders) { folderSongs ->
            folderAdapter?.submitList(folderSongs)
        }
    }

    override fun setupViews() {
        super.setupViews()

        folderAdapter = TrackListAdapter(appExecutors).apply {
            setHasStableIds(true)
            listener = { songFolderItem ->
                shareViewModel.selectSongFolder(songFolderItem.title, songFolderItem.id)
            }
        }
        binding.listviewItem.layoutManager = LinearLayoutManager(requireContext())
        // Tells the RecyclerView that its own size does not change when items change, so it can
        // skip a relayout on each update.
        binding.listviewItem.setHasFixedSize(true)
        binding.listviewItem.adapter = folderAdapter
        // Loading starts only after the adapter is attached, so the loaded list has somewhere to
        // go.
        shareViewModel.loadSongFolders(requireContext())
    }
}
