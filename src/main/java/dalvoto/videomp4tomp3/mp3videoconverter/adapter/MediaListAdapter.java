package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppListAdapter;

import binding.BindingAdapters;

import app.binding.VideoConvertItemBinding;

import executor.AppExecutors;

import java.util.Arrays;

import app.functions.l_2;

import dalvoto.videomp4tomp3.mp3videoconverter.R;
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem;

import n6.f0_2;

public final class MediaListAdapter extends AppListAdapter<MediaItem, VideoConvertItemBinding> {

    private l_2 itemClickListener;

    public MediaListAdapter(AppExecutors appExecutors) {
        super(appExecutors, new androidx.recyclerview.widget.h_2.f_2<MediaItem>() {
            @Override
            public boolean a(MediaItem oldItem, MediaItem newItem) {
                n6.l_2.e(oldItem, "oldItem");
                n6.l_2.e(newItem, "newItem");
                return n6.l_2.a(oldItem, newItem);
            }

            @Override
            public boolean b(MediaItem oldItem, MediaItem newItem) {
                n6.l_2.e(oldItem, "oldItem");
                n6.l_2.e(newItem, "newItem");
                // Items count as the same row when their paths match. Contents are then compared
                // with full equality.
                return n6.l_2.a(oldItem.getPath(), newItem.getPath());
            }
        });
    }

    private static final void onItemClick(MediaListAdapter mediaListAdapter, MediaItem mediaItem, View view) {
        int indexOf;
        n6.l_2.e(mediaListAdapter, "this$0");
        n6.l_2.e(mediaItem, "$item");
        // The item is looked up again at click time, because the list may have been replaced since
        // binding. An item that is no longer present is ignored.
        if (!(mediaListAdapter.a().indexOf(mediaItem) != -1) || (indexOf = mediaListAdapter.a().indexOf(mediaItem)) == -1) {
            return;
        }
        l_2 listener = mediaListAdapter.itemClickListener;
        if (listener != null) {
            // The listener gets the item's current position, not the position it had when bound.
            listener.u(indexOf);
        }
    }

    protected void bindItem(VideoConvertItemBinding videoConvertItemBinding, MediaItem mediaItem) {
        n6.l_2.e(videoConvertItemBinding, "binding");
        n6.l_2.e(mediaItem, "item");
        videoConvertItemBinding.thumbnailImage.setBackgroundResource(R.drawable.br_item_video);
        ImageView imageView = videoConvertItemBinding.thumbnailImage;
        n6.l_2.d(imageView, "binding.lblImg");
        BindingAdapters.loadImage(imageView, mediaItem.getThumbNail());
        // Throws NumberFormatException if the duration string is empty or not an integer, so every
        // item must carry a numeric duration.
        int parseInt = Integer.parseInt(mediaItem.getDuration());
        // Durations above 1000 are treated as milliseconds, smaller ones as seconds
        int seconds = parseInt > 1000 ? (parseInt / 1000) % 60 : parseInt % 60;
        // Example in milliseconds: 3725000 gives 1 hour, 2 minutes and 5 seconds. A value of
        // exactly 1000 takes the seconds branch and shows as 16:40.
        int minutes = parseInt > 1000 ? (parseInt / 60000) % 60 : (parseInt / 60) % 60;
        // Hours wrap at 24, so a duration of a day or more shows only the remainder.
        int hours = parseInt > 1000 ? (parseInt / 3600000) % 24 : (parseInt / 3600) % 24;
        TextView textView = videoConvertItemBinding.durationText;
        String format = hours == 0 ? String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2)) : String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
        n6.l_2.d(format, "format(format, *args)");
        textView.setText(format);
        videoConvertItemBinding.titleText.setText(mediaItem.getTitle());
        videoConvertItemBinding.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MediaListAdapter.onItemClick(MediaListAdapter.this, mediaItem, view);
            }
        });
        StringBuilder sb = new StringBuilder();
        f0_2 stringCompanion = f0_2.a;
        // Divides bytes by 1048576 (1024 squared). For example, 5242880 bytes shows as "5.00 MB".
        // The decimal separator follows the default locale.
        String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(mediaItem.getSize() / 1048576.0d)}, 1));
        n6.l_2.d(format2, "format(format, *args)");
        sb.append(format2);
        sb.append(" MB");
        videoConvertItemBinding.sizeText.setText(sb.toString());
    }

    @Override
    protected VideoConvertItemBinding createBinding(ViewGroup viewGroup, int viewType) {
        n6.l_2.e(viewGroup, "parent");
        VideoConvertItemBinding inflate = VideoConvertItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        n6.l_2.d(inflate, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return inflate;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the path hash, so two items with the same path share an id. This
        // matches the identity check that compares paths.
        return a().get(position).getPath().hashCode();
    }

    public final void setItemClickListener(l_2 listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void bind(x0.a_2 viewBinding, Object obj) {
        bindItem((VideoConvertItemBinding) viewBinding, (MediaItem) obj);
    }
}
