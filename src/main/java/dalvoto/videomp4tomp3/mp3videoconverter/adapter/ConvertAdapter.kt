/*
 * Shows the conversion queue as list rows built from MediaItems, where the convertStatus string
 * picks one of four looks: just finished, waiting, converting, or done. A tap on the status icon
 * reports the item's current position through waitListener or convertListener, which the owner
 * sets. The progress field is written from outside and is shown on converting rows. Binding a
 * finished or done row resets progress to 0, and binding a "convert_success" row also rewrites its
 * status to "convert_done", so bind changes the item as well as the view.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import base.AppListAdapter
import base.AppViewHolder
import com.bumptech.glide.Glide
import app.binding.ProcessConvertItemBinding as ItemProcessConvertListBinding
import executor.AppExecutors
import extension.loadThumbnail
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.show
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem

@Suppress("unused")
class ConvertAdapter(appExecutors: AppExecutors) :
    AppListAdapter<MediaItem>(appExecutors, object :
        DiffUtil.ItemCallback<MediaItem>() {
        /**
         * Sameness rests on MediaItem equality and content on path alone, so for items already
         * counted as the same, a change in other fields such as convertStatus does not by itself
         * mark the row as changed.
         */
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem.path == newItem.path
        }
    }) {

    // Receives the item's position in currentList when the status icon of a converting row is
    // tapped.
    var convertListener: ((Int) -> Unit)? = null
    // Receives the item's position in currentList when the status icon of a waiting row is tapped.
    var waitListener: ((Int) -> Unit)? = null
    // Percentage shown by every converting row; it is one value shared by all rows, not stored per
    // item.
    var progress = 0

    override fun createBinding(parent: ViewGroup, viewType: Int)
            : ViewBinding {
        return ItemProcessConvertListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ViewBinding, item: MediaItem) {
        val binding = viewBinding as ItemProcessConvertListBinding
        // Thumbnail and frame are set only for waiting rows; in other states the reused view keeps
        // the image it already had.
        if (item.convertStatus == "wait_convert") {
            binding.lblImg.loadThumbnail(item.thumbNail)
            binding.lblImg.setBackgroundResource(R.drawable.br_item_video)
        }

        binding.lblTitle.text = item.mediaName
        // Durations above 1000 are taken as milliseconds, otherwise as seconds
        val duration = item.duration.toInt()
        // Example: 125000 is over 1000, so it is read as ms, giving 5 s, 2 min and 0 h, shown as
        // "02:05"; 900 is read as seconds, giving "15:00". Hours wrap at 24.
        val seconds: Int = if (duration > 1000) {
            duration / 1000 % 60
        } else {
            duration % 60
        }
        val minutes: Int = if (duration > 1000) {
            duration / (1000 * 60) % 60
        } else {
            duration / 60 % 60
        }
        val hours: Int = if (duration > 1000) {
            duration / (1000 * 60 * 60) % 24
        } else {
            duration / 3600 % 24
        }

        val string = if (hours == 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
        binding.lblTextDuration.text = string
        binding.lblTextInfo.text = "MP3"
        when (item.convertStatus) {
            "convert_success" -> {
                // Status becomes "convert_done", so later binds of this item take the else branch
                // and show the same look without the success handling.
                progress = 0
                item.convertStatus = "convert_done"
                binding.lblBackground.setBackgroundResource(R.drawable.br_shape_blue)
                binding.lblStatus.setImageResource(R.drawable.ic_convert_done)
                // An empty listener replaces a click handler left on the reused view by a waiting
                // or converting state.
                binding.lblStatus.setOnClickListener { }

                binding.lblProcess.hide()
                binding.lblInfo.show()
                binding.lblTextInfo.show()
                binding.lblTextDuration.show()
            }
            "wait_convert" -> {
                binding.lblBackground.setBackgroundResource(R.drawable.br_shape_blue_wait_convert)
                binding.lblStatus.setImageResource(R.drawable.ic_delete_video)

                binding.lblProcess.show()
                binding.lblTextStatus.show()
                binding.lblTextProcess.hide()

                binding.lblStatus.setOnClick {
                    // Position is looked up at tap time, so it follows later list changes; if the
                    // item is no longer in the list, the tap does nothing.
                    if (currentList.indexOf(item) != -1) {
                        waitListener?.invoke(currentList.indexOf(item))
                    }
                }
            }
            "converting" -> {
                binding.lblBackground.setBackgroundResource(R.drawable.br_shape_blue_wait_convert)
                binding.lblStatus.setImageResource(R.drawable.ic_delete_video)

                binding.lblProcess.show()
                binding.lblTextStatus.hide()
                binding.lblTextProcess.show()
                binding.lblSbProcess.show()

                binding.lblSbProcess.progress = progress
                binding.lblTextProcess.text = "$progress%"

                binding.lblStatus.setOnClick {
                    if (currentList.indexOf(item) != -1) {
                        convertListener?.invoke(currentList.indexOf(item))
                    }
                }
            }
            else -> {
                progress = 0
                binding.lblBackground.setBackgroundResource(R.drawable.br_shape_blue)
                binding.lblStatus.setImageResource(R.drawable.ic_convert_done)
                binding.lblStatus.setOnClickListener { }

                binding.lblProcess.hide()
                binding.lblInfo.show()
                binding.lblTextInfo.show()
                binding.lblTextDuration.show()
            }
        }
    }

    override fun onViewRecycled(holder: AppViewHolder) {
        val binding = holder.binding as ItemProcessConvertListBinding
        // Cancel any pending image load for the recycled row
        binding.lblImg?.let {
            Glide.with(holder.itemView.context).clear(it)
        }
        // Glide requests are cleared before the base class handles the recycle.
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the path hash, so two paths with equal hashes share an id.
        return currentList[position].path.hashCode().toLong()
    }
}
