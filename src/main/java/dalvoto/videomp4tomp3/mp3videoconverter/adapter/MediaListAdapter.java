/*
 * Shows media items in a RecyclerView list through AppListAdapter. Rows are diffed by path for
 * identity and by equals for contents. bindItem fills in the thumbnail, a formatted duration, the
 * title and the size in MB, and makes the status image call onItemClick. onItemClick finds the
 * item's current position and passes it to the listener given to setItemClickListener. getItemId
 * builds stable ids from the same path key the diff uses.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppListAdapter;

import extension.ImageViewsKt;

import app.binding.VideoConvertItemBinding;

import executor.AppExecutors;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import dalvoto.videomp4tomp3.mp3videoconverter.R;
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem;


public final class MediaListAdapter extends AppListAdapter<MediaItem> {

    /**
     * Receives the list position of a clicked item. While it is null, clicks are ignored.
     */
    private Function1<Integer, Unit> itemClickListener;

    public MediaListAdapter(AppExecutors appExecutors) {
        super(appExecutors, new DiffUtil.ItemCallback<MediaItem>() {
            @Override
            public boolean areContentsTheSame(MediaItem oldItem, MediaItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            // Two items count as the same row when their paths match, so a change in any other
            // field updates the row in place instead of removing and reinserting it.
            @Override
            public boolean areItemsTheSame(MediaItem oldItem, MediaItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getPath(), newItem.getPath());
            }
        });
    }

    /**
     * Looks the item up in the current list at click time rather than using the position it was
     * bound at, so the index stays right after diffs move rows. If the item is no longer in the
     * list, it returns without calling the listener.
     */
    private static final void onItemClick(MediaListAdapter mediaListAdapter, MediaItem mediaItem, View view) {
        int indexOf;
        if (!(mediaListAdapter.getCurrentList().indexOf(mediaItem) != -1) || (indexOf = mediaListAdapter.getCurrentList().indexOf(mediaItem)) == -1) {
            return;
        }
        Function1<Integer, Unit> listener = mediaListAdapter.itemClickListener;
        if (listener != null) {
            listener.invoke(indexOf);
        }
    }

    protected void bindItem(VideoConvertItemBinding videoConvertItemBinding, MediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(videoConvertItemBinding, "binding");
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        videoConvertItemBinding.thumbnailImage.setBackgroundResource(R.drawable.br_item_video);
        ImageView imageView = videoConvertItemBinding.thumbnailImage;
        ImageViewsKt.loadThumbnail(imageView, mediaItem.getThumbNail());
        // Throws NumberFormatException if the duration text is not a plain integer.
        int parseInt = Integer.parseInt(mediaItem.getDuration());
        // Durations above 1000 are treated as milliseconds, smaller ones as seconds
        int seconds = parseInt > 1000 ? (parseInt / 1000) % 60 : parseInt % 60;
        // Worked example: "125000" is above 1000, so seconds are 125 % 60 = 5, minutes are 2 and
        // hours are 0, giving 02:05. "900" gives seconds 0 and minutes 15, giving 15:00.
        int minutes = parseInt > 1000 ? (parseInt / 60000) % 60 : (parseInt / 60) % 60;
        int hours = parseInt > 1000 ? (parseInt / 3600000) % 24 : (parseInt / 3600) % 24;
        TextView textView = videoConvertItemBinding.durationText;
        // The hours field appears only when it is nonzero. Because of the % 24, hours wrap at a
        // day.
        String format = hours == 0 ? String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2)) : String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
        textView.setText(format);
        videoConvertItemBinding.titleText.setText(mediaItem.getTitle());
        // Only the status image reacts to clicks. The listener captures this item rather than a
        // position.
        videoConvertItemBinding.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MediaListAdapter.onItemClick(MediaListAdapter.this, mediaItem, view);
            }
        });
        StringBuilder sb = new StringBuilder();
        // Bytes divided by 1048576 give the size in MiB with two decimals; for example, 5242880
        // bytes gives 5.00. The decimal separator follows the default locale.
        String sizeInMb = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(mediaItem.getSize() / 1048576.0d)}, 1));
        sb.append(sizeInMb);
        sb.append(" MB");
        videoConvertItemBinding.sizeText.setText(sb.toString());
    }

    @Override
    protected VideoConvertItemBinding createBinding(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        VideoConvertItemBinding inflate = VideoConvertItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return inflate;
    }

    @Override
    public long getItemId(int position) {
        // The id uses the path's hash, the same key that areItemsTheSame compares.
        return getCurrentList().get(position).getPath().hashCode();
    }

    public final void setItemClickListener(Function1<Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void bind(ViewBinding viewBinding, MediaItem obj) {
        // Casts the generic binding to the type that createBinding always inflates for this
        // adapter.
        bindItem((VideoConvertItemBinding) viewBinding, obj);
    }
}
