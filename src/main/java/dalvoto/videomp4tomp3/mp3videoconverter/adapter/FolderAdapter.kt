/*
 * Lists folders as rows with a thumbnail, name, item count and a divider that is hidden on the
 * last row, and reports a tapped row's position in currentList through clickListener. The diff
 * counts any old and new folder as the same item and compares only folderPath for content, and row
 * ids come from the hash of the folder path.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import base.AppListAdapter
import base.AppViewHolder
import com.bumptech.glide.Glide
import app.binding.FolderItemBinding as ItemFolderVideoBinding
import executor.AppExecutors
import extension.loadThumbnail
import melbenex.recoveryfilez.setVisible
import dalvoto.videomp4tomp3.mp3videoconverter.data.FolderItem

@Suppress("unused")
class FolderAdapter(appExecutors: AppExecutors) :
    AppListAdapter<FolderItem>(appExecutors, object :
        DiffUtil.ItemCallback<FolderItem>() {
        override fun areItemsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean {
            // Because every pair counts as the same item, only the folderPath check below decides
            // whether a row is rebound.
            return true
        }

        override fun areContentsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean {
            return oldItem.folderPath == newItem.folderPath
        }
    }) {

    var clickListener: ((Int) -> Unit)? = null

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemFolderVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(viewBinding: ViewBinding, item: FolderItem) {
        val binding = viewBinding as ItemFolderVideoBinding
        binding.imgFolder.loadThumbnail(item.thumbNail)
        binding.lblName.text = item.folderName
        binding.lblQuantity.text = item.quantity.toString()
        // The divider is hidden on the last row only.
        binding.divider.setVisible(currentList.indexOf(item) < currentList.size - 1)

        // The position is found on tap as the first equal element in currentList; if none is
        // found, -1 is passed to the listener.
        binding.root.setOnClickListener { clickListener?.invoke(currentList.indexOf(item)) }
    }

    override fun onViewRecycled(holder: AppViewHolder) {
        val binding = holder.binding as ItemFolderVideoBinding
        // Cancel any pending image load for the recycled row
        binding.imgFolder?.let {
            // Clearing the request stops a late image load from landing in a row that now shows
            // another folder.
            Glide.with(binding.root.context).clear(it)
        }
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the path hash, so two folders whose paths hash alike share an id.
        return currentList[position].folderPath.hashCode().toLong()
    }
}
