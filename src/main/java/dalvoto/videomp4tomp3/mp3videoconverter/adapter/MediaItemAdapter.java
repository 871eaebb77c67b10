/*
 * Shows media rows in a list and plays one row at a time through a single MediaPlayer that the
 * adapter owns. A play tap clears every row's playing flag, builds and starts a new player, flags
 * the tapped row and redraws the list. bindItem then gives the flagged row a ProgressUpdater that
 * polls the player on the main-looper handler. clearSelection is the shared stop path: it unflags
 * rows, calls the stop callback and releases the player. Row and options taps pass the row's
 * position or its path, name and duration to the listeners set from outside.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import base.AppListAdapter;

import app.binding.MediaItemBinding;

import executor.AppExecutors;

import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.MediaQueryHelper;
import melbenex.recoveryfilez.ViewUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import dalvoto.videomp4tomp3.mp3videoconverter.R;
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem;

public final class MediaItemAdapter extends AppListAdapter {
    /**
     * When true, tapping a row sends the row to the convert listener instead of the more listener,
     * and the options icon becomes a plain line with no click handler set here.
     */
    private boolean convertEnabled;
    private final AppPreferences appPreferences;
    private Function1<Integer, Unit> removeListener;
    private Function3<String, String, Long, Unit> convertListener;
    private Function1<Integer, Unit> moreListener;
    private final Context context;
    /**
     * The one player shared by all rows. It is null between stopPlayback and the next successful
     * startPlayer.
     */
    private MediaPlayer player;
    private final Handler handler;
    /**
     * Holds the updater made by the latest bind of a playing row. ProgressUpdater reposts whatever
     * this field holds, and stopPlayback removes it from the handler.
     */
    private Runnable progressUpdater;
    /**
     * When set, paths still in the preferences' new-file set are highlighted, and a tap removes
     * the path from that set.
     */
    private boolean createdFilesMode;
    private boolean selectionMode;

    /**
     * Called by clearSelection before playback is torn down, so the owner can react to the stop.
     */
    private Function0 stopCallback;

    /**
     * Rows count as the same item when their paths are equal, and as unchanged when the whole
     * MediaItem is equal.
     */
    public MediaItemAdapter(
            AppExecutors appExecutors, AppPreferences appPreferences, Context context
    ) {
        super(
                appExecutors, new DiffUtil.ItemCallback<MediaItem>() {
                    @Override
                    public boolean areItemsTheSame(MediaItem oldItem, MediaItem newItem) {
                        return Intrinsics.areEqual(oldItem.getPath(), newItem.getPath());
                    }

                    @SuppressLint("DiffUtilEquals")
                    @Override
                    public boolean areContentsTheSame(MediaItem oldItem, MediaItem newItem) {
                        return Intrinsics.areEqual(oldItem, newItem);
                    }
                }
        );
        this.appPreferences = appPreferences;
        this.context = context;
        // This first player is never started; the first play tap releases it through stopPlayback.
        this.player = new MediaPlayer();
        // The handler is bound to the main looper, so progress polling runs on the UI thread,
        // where the views can be touched.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Releases any current player before building a fresh one, and prepares it synchronously on
     * the calling thread. On any exception the player is released, the error is shown, and false
     * is returned, so the caller does not mark the row as playing.
     */
    private boolean startPlayer(int i) {
        try {
            stopPlayback();
            Uri parse = Uri.parse(((MediaItem) getCurrentList().get(i)).getInternalContentUri());
            this.player = new MediaPlayer();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            this.player.setAudioAttributes(audioAttributes);
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(this.context, parse);
            }
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                // prepare() blocks until the source is ready, so a long or slow source holds up
                // the UI thread for that time.
                mediaPlayer2.prepare();
            }
            MediaPlayer mediaPlayer3 = this.player;
            if (mediaPlayer3 != null) {
                mediaPlayer3.start();
            }
            return true;
        } catch (Exception ignored) {
            if (this.player != null) {
                this.player.release();
            }
            this.player = null;
            ViewUtils.showToast(this.context, this.context.getString(R.string.err_merging_audio));
            return false;
        }
    }

    /**
     * Tears the player down in order: pause, stop, reset, release, then stops progress polling and
     * drops the reference. It does nothing when player is already null.
     */
    private void stopPlayback() {
        if (this.player != null) {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                mediaPlayer2.stop();
            }
            MediaPlayer mediaPlayer3 = this.player;
            if (mediaPlayer3 != null) {
                mediaPlayer3.reset();
            }
            MediaPlayer mediaPlayer4 = this.player;
            if (mediaPlayer4 != null) {
                mediaPlayer4.release();
            }
            Runnable runnable = this.progressUpdater;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            this.player = null;
        }
    }

    /**
     * Completion listener for the playing row: finishing the track goes through the same stop path
     * as a pause tap.
     */
    private static final void onPlayerCompletion(MediaItemAdapter mediaItemAdapter, MediaPlayer mediaPlayer) {
        mediaItemAdapter.clearSelection();
    }

    /**
     * Unflags every playing row, redrawing only the rows that changed, then calls the stop
     * callback and releases the player.
     */
    public final void clearSelection() {
        // With an empty list this returns before the stop callback and stopPlayback run, so a
        // player that is still alive keeps running.
        if (getCurrentList().size() == 0) {
            return;
        }
        int size = getCurrentList().size() - 1;
        int i = 0;
        if (0 <= size) {
            while (true) {
                MediaItem item = (MediaItem) getCurrentList().get(i);
                if (item.isPlayingView()) {
                    item.setPlayingView(false);
                    notifyItemChanged(i);
                }
                if (i == size) {
                    break;
                } else {
                    i++;
                }
            }
        }
        Function0 stopCallback = this.stopCallback;
        if (stopCallback != null) {
            stopCallback.invoke();
        }
        stopPlayback();
    }

/**
 * Fills one row. It sets the title and duration, picks the play or pause state and its progress
 * UI, wires the options button and the row tap for the current mode, and sets the background and
 * the trailing spacer.
 */
protected void bindItem(MediaItemBinding binding, MediaItem item) {
    String convertStatus = item.getConvertStatus();
    // Once the status is "convert_done", the text after the last dot is cut off, so "song.mp3"
    // shows as "song". Other statuses show the full name.
    String mediaName = (Intrinsics.areEqual(convertStatus, "convert_done") && item.getMediaName().length() > 0 && item.getMediaName().contains(".")) ?
            item.getMediaName().substring(0, item.getMediaName().lastIndexOf(".")) :
            item.getMediaName();
    binding.tvTitle.setText(mediaName);
    String duration = item.getDuration();
    // The duration string is milliseconds and must parse as an int. An empty string leaves both
    // duration views as the recycled row had them.
    if (duration.length() <= 0 ? false : true) {
        int i = Integer.parseInt(duration);
        // Rounded up to whole seconds first, so 59500 ms carries to the minute and shows "01:00".
        i = (i + 999) / 1000 * 1000;
        // Traced example: "3723456" rounds to 3724000, giving seconds 3724 % 60 = 4, minutes 62 %
        // 60 = 2 and hours 1, which shows as "01:02:04".
        int seconds = (int) (float) Math.ceil(i / 1000.0f % 60); // Giây
        int minutes = i / 60000 % 60;
        // The hour part is taken modulo 24. When it is 0, both views drop the hour field and show
        // mm:ss.
        int hours = i / 3600000 % 24;
        if (hours == 0) {
            binding.tvDuration.setText(String.format("%02d:%02d",
                    Integer.valueOf(minutes), Integer.valueOf(seconds)));
            binding.tvTimeDua.setText(String.format("%02d:%02d",
                    Integer.valueOf(minutes), Integer.valueOf(seconds)));
        } else {
            binding.tvDuration.setText(String.format("%02d:%02d:%02d",
                    Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)));
            binding.tvTimeDua.setText(String.format("%02d:%02d:%02d",
                    Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)));
        }
    }
     ImageView imgPlayPause = binding.imgPlayPause;
     ViewUtils.setOnClick(imgPlayPause, () -> {
             // The position is looked up when the tap happens, not when the row was bound, so
             // updates to the list in between are taken into account. A row that is no longer in
             // the list ignores the tap.
             int position = getCurrentList().indexOf(item);
             if (position != -1) {
                 if (item.isPlayingView()) {
                     clearSelection();
                 } else {
                     // Flags are cleared here without per-row notifications because
                     // notifyDataSetChanged below redraws every row anyway.
                     int lastIndex = getCurrentList().size() - 1;
                     if (0 <= lastIndex) {
                         int index = 0;
                         while (true) {
                             MediaItem rowItem = (MediaItem) getCurrentList().get(index);
                             if (rowItem.isPlayingView()) {
                                 rowItem.setPlayingView(false);
                             }
                             if (index == lastIndex) {
                                 break;
                             } else {
                                 index++;
                             }
                         }
                     }
                     // The row is flagged only if the player started. On failure every row stays
                     // unflagged and the redraw shows all play icons.
                     if (startPlayer(position)) {
                         ((MediaItem) getCurrentList().get(position)).setPlayingView(true);
                     }
                     notifyDataSetChanged();
                 }
             }
             return Unit.INSTANCE;
     });
     if (item.isPlayingView()) {
        binding.imgPlayPause.setImageResource(R.drawable.ic_button_pause);
         LinearLayoutCompat progressLayout = binding.progress;
         ViewUtils.show(progressLayout);
         // The new updater replaces the field before it runs. Its first run draws the current time
         // and posts itself, and later posts reuse whatever the field then holds.
         progressUpdater = new ProgressUpdater(binding, this);
         progressUpdater.run();
         ProgressBar seekbarProgress = binding.seekbarProgress;
         MediaPlayer mediaPlayer = player;
         // Max is the track length in milliseconds, the same unit as getCurrentPosition, so
         // progress and seek positions map one to one. When there is no player, max is 0.
         seekbarProgress.setMax(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
         binding.seekbarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Only user drags seek. The updater's own setProgress calls report fromUser false
                // and are ignored here.
                if (fromUser) {
                    MediaPlayer mediaPlayer = player;
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(i);
                    }
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
         MediaPlayer mediaPlayer2 = player;
         if (mediaPlayer2 != null) {
             // The listener is set on the player that exists at bind time, which is the one
             // startPlayer just built for this row.
             mediaPlayer2.setOnCompletionListener(player -> onPlayerCompletion(this, player)
            );
        }
    } else {
        binding.imgPlayPause.setImageResource(R.drawable.ic_button_play);
         LinearLayoutCompat progressLayout = binding.progress;
         ViewUtils.hide(progressLayout);
     }
     // In selection mode the options button becomes a remove button that reports the row's current
     // position, and no row tap handler is set in this branch.
     if (selectionMode) {
        binding.imgOptionsButton.setImageResource(R.drawable.ic_close_new);
         ImageView imgOptionsButton = binding.imgOptionsButton;
         ViewUtils.setOnClick(imgOptionsButton, () -> {
                 int position = getCurrentList().indexOf(item);
                 if (position != -1) {
                     Function1 removeListener = getRemoveListener();
                     if (removeListener != null) {
                         removeListener.invoke(position);
                     }
                 }
                 return Unit.INSTANCE;
        });
     } else if (!Intrinsics.areEqual(item.getConvertStatus(), "convert_success")) {
         // When the status is "convert_success", none of the options or row handlers below are
         // set.
         if (convertEnabled) {
            binding.imgOptionsButton.setImageResource(R.drawable.bg_line);
            binding.imgOptionsButton.setPadding(35, 0, 35, 0);
        } else {
            // The tag stores the shown name under a resource key. If the name is empty, the tag
            // holds the app-name resource id as an Integer instead.
            binding.imgOptionsButton.setTag(R.string.cursorPosition, mediaName.length() == 0 ?
                     Integer.valueOf(R.string.app_name) : mediaName);
            binding.imgOptionsButton.setImageResource(R.drawable.ic_more_vertical);

            ImageView imgOptionsButton = binding.imgOptionsButton;
             ViewUtils.setOnClick(imgOptionsButton, () -> {
                     // In created-files mode, a tap takes the path out of the new-file set and drops
                     // the highlight.
                     if (createdFilesMode && appPreferences.getArrayNewCreatedFile().size() > 0) {
                         appPreferences.toggleNewCreatedFile(item.getPath(), false);
                         binding.itemList.setBackgroundResource(R.drawable.br_shape_blue);
                     }
                     // indexOf returns -1 for a missing row, so only the first test can fail. That
                     // case shows the error toast instead of calling the listener.
                     if (getCurrentList().indexOf(item) >= 0 && getCurrentList().indexOf(item) < getCurrentList().size()) {
                         clearSelection();
                         Function1 moreListener = getMoreListener();
                         if (moreListener != null) {
                             moreListener.invoke(getCurrentList().indexOf(item));
                         }
                     } else {
                         Context context = MediaItemAdapter.this.context;
                         String string = MediaItemAdapter.this.context.getString(R.string.err_merging_audio);
                         ViewUtils.showToast(context, string);
                     }
                     return Unit.INSTANCE;
            });
        }

         ConstraintLayout itemList = binding.itemList;
         // The row tap reads selectionMode and convertEnabled when it happens, so mode changes
         // made after binding are followed without a rebind.
         ViewUtils.setOnClick(itemList, () -> {
                 if (selectionMode) {
                     return Unit.INSTANCE;
                 }
                 if (convertEnabled) {
                     // If the media name is blank, the title is used as the display name.
                     // Otherwise the text after the last dot is cut off, as for the shown title.
                     String displayName = !StringsKt.isBlank(item.getMediaName()) ?
                             (item.getMediaName().contains(".") ?
                                     item.getMediaName().substring(0, item.getMediaName().lastIndexOf(".")) :
                                     item.getMediaName()) :
                             item.getTitle();

                     String path = item.getPath();
                     // Playback is stopped before the listener runs, so a convert never starts
                     // while the row is still playing.
                     clearSelection();
                     Function3 convertListener = getConvertListener();
                     if (convertListener != null) {
                         // The listener receives the path, the display name and the duration in
                         // ms.
                         // An empty duration, which bind also allows, is passed as 0.
                         convertListener.invoke(path, displayName, item.getDuration().length() > 0 ? Long.parseLong(item.getDuration()) : 0L);
                     }
                 } else {
                     if (createdFilesMode && appPreferences.getArrayNewCreatedFile().size() > 0) {
                         appPreferences.toggleNewCreatedFile(item.getPath(), false);
                         binding.itemList.setBackgroundResource(R.drawable.br_shape_blue);
                     }
                     if (getCurrentList().indexOf(item) >= 0 && getCurrentList().indexOf(item) < getCurrentList().size()) {
                         clearSelection();
                         Function1 moreListener = getMoreListener();
                         if (moreListener != null) {
                             moreListener.invoke(getCurrentList().indexOf(item));
                         }
                     } else {
                         Context context = MediaItemAdapter.this.context;
                         String string = MediaItemAdapter.this.context.getString(R.string.err_merging_audio);
                         ViewUtils.showToast(context, string);
                     }
                 }
                 return Unit.INSTANCE;
        });
    }
    // In created-files mode, paths still in the new-file set are highlighted.
    if (createdFilesMode) {
        binding.itemList.setBackgroundResource(appPreferences.getArrayNewCreatedFile().contains(item.getPath()) ?
                 R.drawable.br_shape_hight_light :
                 R.drawable.br_shape_blue);
    } else {
        binding.itemList.setBackgroundResource(R.drawable.br_shape_blue);
    }
    TextView tvInfoFile = binding.tvInfoFile;
    ViewUtils.show(tvInfoFile);
    binding.tvInfoFile.setText("MP3 | By Example Studio");
    TextView tvDuration = binding.tvDuration;
    ViewUtils.show(tvDuration);
     // Only the last row in selection mode shows a spacer, sized to the row's current measured
     // width and height. Every other row hides it, which resets recycled views.
     if (getCurrentList().indexOf(item) == CollectionsKt.getLastIndex(getCurrentList()) && selectionMode) {
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                 binding.itemList.getWidth(), binding.itemList.getHeight()
         );
         binding.space.setLayoutParams(layoutParams);
         Space space = binding.space;
         ViewUtils.show(space);
     } else {
         Space space = binding.space;
         ViewUtils.hide(space);
     }
 }

@Override
protected MediaItemBinding createBinding(ViewGroup viewGroup, int i) {
   MediaItemBinding mediaItemBindingInflate = MediaItemBinding.inflate(
           LayoutInflater.from(viewGroup.getContext()), viewGroup, false
   );
   return mediaItemBindingInflate;
}

/**
 * These static accessors let ProgressUpdater reach the adapter's private handler, player and
 * current updater.
 */
public static final Handler getHandler(MediaItemAdapter adapter) {
   return adapter.handler;
}

public static final MediaPlayer getPlayer(MediaItemAdapter adapter) {
   return adapter.player;
}

public static final Runnable getProgressUpdater(MediaItemAdapter adapter) {
   return adapter.progressUpdater;
}

@Override
public void bind(ViewBinding viewBinding, Object obj) {
   bindItem((MediaItemBinding) viewBinding, (MediaItem) obj);
}

@Override
public long getItemId(int position) {
   // The id comes from the path's hash, so two paths with the same hash give the same id.
   return ((MediaItem) getCurrentList().get(position)).getPath().hashCode();
}

public final Function1 getRemoveListener() {
   return this.removeListener;
}

public final Function3 getConvertListener() {
   return this.convertListener;
}

public final Function1 getMoreListener() {
   return this.moreListener;
}

public final boolean isConvertEnabled() {
   return this.convertEnabled;
}

/**
 * This is false when there is no player, and also while a player exists but is not playing.
 */
public final boolean isPlaying() {
   MediaPlayer mediaPlayer = this.player;
   return mediaPlayer != null && mediaPlayer.isPlaying();
}

public final boolean isCreatedFilesMode() {
   return this.createdFilesMode;
}

public final boolean isSelectionMode() {
   return this.selectionMode;
}

public final void setRemoveListener(Function1<Integer, Unit> listener) {
   this.removeListener = listener;
}

public final void setConvertListener(Function3<String, String, Long, Unit> listener) {
   this.convertListener = listener;
}

public final void setStopCallback(Function0 stopCallback) {
   this.stopCallback = stopCallback;
}

public final void setMoreListener(Function1<Integer, Unit> listener) {
   this.moreListener = listener;
}

public final void setCreatedFilesMode(boolean createdFilesMode) {
   this.createdFilesMode = createdFilesMode;
}

public final void setSelectionMode(boolean z) {
   this.selectionMode = z;
}

public final void setConvertEnabled(boolean z) {
   this.convertEnabled = z;
}
}
