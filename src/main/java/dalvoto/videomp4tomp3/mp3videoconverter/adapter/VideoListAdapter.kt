/*
 * Shows media items as fixed-size thumbnail cells in one of two row layouts, chosen for every row
 * by the `vertical` flag, with items matched by path when the list changes. `bind` picks the
 * layout and fills it with the thumbnail, name, checkbox and a formatted duration. Clicks go one
 * of two ways. Outside selection mode they report the item's position to `clickListener`. In
 * selection mode the file is first probed for an audio track, and only files that have one reach
 * `videoClickListener`; the rest raise an error toast. `getItemViewType`, `createBinding`, `bind`
 * and `clearItemImage` all read `vertical`, so each cast matches only while the flag keeps the
 * value the holder was created under.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import base.AppListAdapter
import base.AppViewHolder

import extension.loadThumbnail

import com.bumptech.glide.Glide

import executor.AppExecutors

import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.showToast

import java.io.File

import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.VerticalVideoItemBinding as ItemVideoVerticalBinding
import app.binding.VideoItemBinding as ItemVideoBinding

import app.util.AppUtils

class VideoListAdapter(appExecutors: AppExecutors, private val context: Context) :
    AppListAdapter<MediaItem>(appExecutors, object : DiffUtil.ItemCallback<MediaItem>() {
        /**
         * Two entries are the same item when their paths are equal. `getItemId` also derives its
         * id from the path.
         */
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            // Uses MediaItem's own equals to decide whether a row needs rebinding.
            return oldItem == newItem
        }
    }) {
    // Called with the item's index in currentList, and only when selection mode is off.
    var clickListener: ((Int) -> Unit)? = null
    // Called only in selection mode, and only after the item's file reports an audio track.
    var videoClickListener: ((Int) -> Unit)? = null
    private var itemWidth = 0
    private var itemHeight = 0

    var vertical = false
    // The setter calls notifyDataSetChanged so every visible row rebinds. That shows or hides its
    // checkbox and switches what a container click does.
    var selectionMode = false
        set(selectionMode) {
            field = selectionMode
            notifyDataSetChanged()
        }

    init {
        // The result is subtracted from the screen width before it is split into three equal
        // cells.
        val divideSize = AppUtils.totalDimension(context, R.dimen.dimen_8, R.dimen.dimen_8, R.dimen.dimen_12)
        // Example: with a width of 1080 and a divideSize of 84, itemWidth is 996 / 3 = 332 and
        // itemHeight is 332 * 3 / 4 = 249, both by integer division.
        itemWidth = (AppUtils.getScreenSize(context).x - divideSize) / 3
        itemHeight = itemWidth * 3 / 4
    }

    // Every bind installs new listeners that capture this item, so a recycled view reports the
    // item it now shows rather than an earlier one.
    private fun bindHorizontalItem(binding: ItemVideoBinding, item: MediaItem) {
        binding.videoItem.layoutParams = LinearLayout.LayoutParams(
            itemWidth,
            itemHeight
        )
        val imageView = binding.thumbnailImage
        imageView.loadThumbnail(item.thumbNail)
        binding.videoNameText.text = item.mediaName
        if (MediaQueryHelper.isRtl(context)) {
            binding.selectCheckBox.setPadding(20, 0, 0, 0)
        }
        binding.selectCheckBox.isChecked = item.isChecked
        val Seconds: Int
        val Minutes: Int
        val Hours: Int
        // Example: 125000 becomes 5 s and 2 min, shown as "02:05". 3723000 becomes "01:02:03". 900
        // falls in the seconds branch and shows as "15:00". Hours wrap at 24 because of the
        // modulo.
        val mills = item.duration.toInt()
        // Durations above 1000 are taken as milliseconds, smaller ones as seconds
        if (mills > 1000) {
            Seconds = (mills / 1000) % 60
            Minutes = (mills / 60000 % 60)
            Hours = (mills / 3600000) % 24
        } else {
            Seconds = mills % 60
            Minutes = (mills / 60 % 60)
            Hours = (mills / 3600) % 24
        }
        // The hours field appears only when it is non-zero.
        binding.durationText.text = if (Hours == 0) String.format(
            "%02d:%02d", Minutes, Seconds
        ) else String.format("%02d:%02d:%02d", Hours, Minutes, Seconds)
        binding.selectCheckBox.setVisible(selectionMode)
        // The checkbox stays toggled as the user tapped it unless the audio probe fails, in which
        // case it is unchecked. This listener never writes item.isChecked itself.
        binding.selectCheckBox.setOnClickListener { view: View ->
            try {
                val videoFile = File(item.path)
                // When the file is missing, nothing happens: no callback, no toast, and the
                // checkbox keeps its new state.
                if (videoFile.exists()) {
                    val videoUri = Uri.fromFile(videoFile) ?: return@setOnClickListener
                    val retriever = MediaMetadataRetriever()
                    // The retriever is released in finally, so it is freed even when setDataSource
                    // or extractMetadata throws. The outer catch then shows the toast.
                    val hasAudio = try {
                        retriever.setDataSource(context, videoUri)
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                    } finally {
                        retriever.release()
                    }
                    // Only the exact string "yes" counts as having audio. A null or any other
                    // value takes the error path.
                    if (hasAudio != null && hasAudio == "yes") {
                        if (videoClickListener != null) {
                            // indexOf relies on equals. It returns the first match when entries
                            // are equal, and -1 if the item is no longer in currentList.
                            videoClickListener!!.invoke(
                                currentList.indexOf(item)
                            )
                        }
                    } else {
                        context.showToast(context.getString(R.string.error_video))
                        binding.selectCheckBox.isChecked = false
                    }
                }
            } catch (e: Exception) {
                context.showToast(context.getString(R.string.error_video))
                binding.selectCheckBox.isChecked = false
            }
        }

        // In selection mode a tap on the cell runs the same audio check as the checkbox. On
        // failure it shows the toast but leaves the checkbox as it is.
        binding.container.setOnClick {
            if (!selectionMode) {
                if (clickListener != null) {
                    clickListener!!.invoke(currentList.indexOf(item))
                }
            } else {
                try {
                    val videoFile = File(item.path)
                    if (videoFile.exists()) {
                        val videoUri = Uri.fromFile(videoFile) ?: return@setOnClick
                        val retriever = MediaMetadataRetriever()
                        val hasAudio =
                            try {
                                retriever.setDataSource(context, videoUri)
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                            } finally {
                                retriever.release()
                            }
                        if (hasAudio != null && hasAudio == "yes") {
                            if (videoClickListener != null) {
                                videoClickListener!!.invoke(
                                    currentList.indexOf(
                                        item
                                    )
                                )
                            }
                        } else {
                            context.showToast(context.getString(R.string.error_video))
                        }
                    }
                } catch (e: Exception) {
                    context.showToast(context.getString(R.string.error_video))
                }
            }
        }
    }

    // Does the same steps as bindHorizontalItem for the vertical binding class, so a change to one
    // usually needs the same change here.
    private fun bindVerticalItem(binding: ItemVideoVerticalBinding, item: MediaItem) {
        binding.videoItem.layoutParams = LinearLayout.LayoutParams(
            itemWidth,
            itemHeight
        )
        val imageView = binding.thumbnailImage
        imageView.loadThumbnail(item.thumbNail)
        binding.videoNameText.text = item.mediaName
        if (MediaQueryHelper.isRtl(context)) {
            binding.selectCheckBox.setPadding(20, 0, 0, 0)
        }
        binding.selectCheckBox.isChecked = item.isChecked
        val Seconds: Int
        val Minutes: Int
        val Hours: Int
        val mills = item.duration.toInt()
        // Durations above 1000 are taken as milliseconds, smaller ones as seconds
        if (mills > 1000) {
            Seconds = (mills / 1000) % 60
            Minutes = (mills / 60000 % 60)
            Hours = (mills / 3600000) % 24
        } else {
            Seconds = mills % 60
            Minutes = (mills / 60 % 60)
            Hours = (mills / 3600) % 24
        }
        binding.durationText.text = if (Hours == 0) String.format(
            "%02d:%02d", Minutes, Seconds
        ) else String.format("%02d:%02d:%02d", Hours, Minutes, Seconds)
        binding.selectCheckBox.setVisible(selectionMode)
        // Same audio probe as the horizontal checkbox. On failure it shows the toast and unchecks
        // the box.
        binding.selectCheckBox.setOnClickListener { view: View ->
            try {
                val videoFile = File(item.path)
                if (videoFile.exists()) {
                    val videoUri = Uri.fromFile(videoFile) ?: return@setOnClickListener
                    val retriever = MediaMetadataRetriever()
                    val hasAudio = try {
                        retriever.setDataSource(context, videoUri)
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                    } finally {
                        retriever.release()
                    }
                    if (hasAudio != null && hasAudio == "yes") {
                        if (videoClickListener != null) {
                            videoClickListener!!.invoke(
                                currentList.indexOf(item)
                            )
                        }
                    } else {
                        context.showToast(context.getString(R.string.error_video))
                        binding.selectCheckBox.isChecked = false
                    }
                }
            } catch (e: Exception) {
                context.showToast(context.getString(R.string.error_video))
                binding.selectCheckBox.isChecked = false
            }
        }

        // Outside selection mode this opens the item. Inside it, the tap must pass the audio check
        // before videoClickListener is called.
        binding.container.setOnClick {
            if (!selectionMode) {
                if (clickListener != null) {
                    clickListener!!.invoke(currentList.indexOf(item))
                }
            } else {
                try {
                    val videoFile = File(item.path)
                    if (videoFile.exists()) {
                        val videoUri = Uri.fromFile(videoFile) ?: return@setOnClick
                        val retriever = MediaMetadataRetriever()
                        val hasAudio =
                            try {
                                retriever.setDataSource(context, videoUri)
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                            } finally {
                                retriever.release()
                            }
                        if (hasAudio != null && hasAudio == "yes") {
                            if (videoClickListener != null) {
                                videoClickListener!!.invoke(
                                    currentList.indexOf(
                                        item
                                    )
                                )
                            }
                        } else {
                            context.showToast(context.getString(R.string.error_video))
                        }
                    }
                } catch (e: Exception) {
                    context.showToast(context.getString(R.string.error_video))
                }
            }
        }
    }

    // View type 0 inflates the vertical layout and any other value the horizontal one, matching
    // the values from getItemViewType.
    protected override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 0) ItemVideoVerticalBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ) else ItemVideoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    // The cast follows the current `vertical` flag. It holds because getItemViewType, which chose
    // the binding class, reads the same flag.
    override fun bind(viewbinding: ViewBinding, item: MediaItem) {
        if (vertical) {
            bindVerticalItem(viewbinding as ItemVideoVerticalBinding, item)
        } else {
            bindHorizontalItem(viewbinding as ItemVideoBinding, item)
        }
    }

    // Clears the thumbnail with Glide, which cancels any pending load into that view before the
    // holder is reused. Then it runs the base class's recycle logic directly, since onViewRecycled
    // here is overridden to call this method.
    fun clearItemImage(holder: AppViewHolder) {
        val imageView: AppCompatImageView? = if (vertical) {
            val binding = holder.binding as ItemVideoVerticalBinding
            binding.thumbnailImage
        } else {
            val binding = holder.binding as ItemVideoBinding
            binding.thumbnailImage
        }
        if (imageView != null) Glide.with(context).clear(imageView)
        super.onViewRecycled(holder)
    }

    // Changes the MediaItem object held in currentList in place, then calls notifyItemChanged so
    // that row rebinds its checkbox from item.isChecked.
    fun setItemSelected(checked: Boolean, position: Int) {
        currentList[position].isChecked = checked
        notifyItemChanged(position)
    }

    // The id is the path's hash. It agrees with areItemsTheSame, but two different paths can give
    // the same id.
    override fun getItemId(position: Int): Long {
        return currentList[position].path.hashCode().toLong()
    }

    // All rows share a single view type at any moment: 0 for vertical and 1 otherwise.
    override fun getItemViewType(position: Int): Int {
        return if (vertical) {
            0
        } else {
            1
        }
    }

    // Delegates to clearItemImage, which also performs the superclass recycle.
    override fun onViewRecycled(holder: AppViewHolder) {
        clearItemImage(holder)
    }
}
