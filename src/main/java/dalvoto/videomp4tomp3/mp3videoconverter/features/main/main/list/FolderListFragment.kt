/*
 * Shows a vertical list of folders passed in as a fragment argument and sends a tapped folder to a
 * view model shared across the activity. newInstance puts the list into the argument delegate.
 * setupViews reads it back, builds the adapter, fills the list and shows a label when there are no
 * folders. The host view model comes from the parent fragment, and shouldShowBanner reports the
 * visible flag.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FolderPickerBinding as FragmentFolderListBinding
import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.setVisible
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.FolderAdapter as FolderVideoAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.FolderItem
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel

class FolderListFragment() :
    HiltFolderListFragment(R.layout.fragment_folder_list) {

    companion object {
        /**
         * The fragment's own constructor takes no arguments, so the list is set through the
         * argument delegate on a fresh instance.
         */
        fun newInstance(allFolders: List<FolderItem>): FolderListFragment {
            return FolderListFragment().apply { this.allFolders = allFolders }
        }
    }

    private var allFolders by argument<List<FolderItem>>()

    private var visible =false
    private val binding by viewBinding(FragmentFolderListBinding::bind)
    /**
     * Assigned in setupViews, and it must be set there before the click listener or items are
     * touched.
     */
    private var folderAdapter by autoCleared<FolderVideoAdapter>()
    // The host view model is scoped to the parent fragment.
    override val hostViewModel: MainHostViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to the activity, so a folder tapped here can be read by other screens of the same
     * activity.
     */
    private val shareViewModel: MainShareViewModel by activityViewModels()
    override val screenType: FragmentSource = FragmentSource.FolderFragment


    override fun shouldShowBanner(): Boolean = visible

    override fun setupViews() {
        super.setupViews()
        binding.rclFolder.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rclFolder.itemAnimator = DefaultItemAnimator()
        folderAdapter = FolderVideoAdapter(appExecutors)
        // Stable ids must be turned on before the adapter is attached to the RecyclerView, which
        // happens a few lines below.
        folderAdapter.setHasStableIds(true)
        // Each tap passes the clicked item to the shared view model's setProgress.
        folderAdapter.clickListener = {
            shareViewModel.setProgress(it)
        }
        // Reads allFolders here, so newInstance must have set it before the view is built.
        folderAdapter.setItems(allFolders)
        binding.rclFolder.adapter = folderAdapter
        // Fixed size stops changes to the items from relaying out the RecyclerView itself.
        binding.rclFolder.setHasFixedSize(true)
        // An empty list shows the no-folder label, and any other list hides it.
        binding.lblNoFolder.setVisible(allFolders.isEmpty())
    }


}
