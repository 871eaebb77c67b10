/*
 * Runnable that shows the adapter's current playback position on one row, both as seekbar progress
 * and as text. After each run it posts the adapter's current updater back to the handler after 100
 * ms, so polling goes on until stopPlayback removes it. Each value is read again from
 * MediaItemAdapter.getPlayer, so the row follows whichever player the adapter holds at that
 * moment.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.adapter;

import app.binding.MediaItemBinding;

public final class ProgressUpdater implements Runnable {
      final MediaItemBinding binding;
      final MediaItemAdapter adapter;

    public void run() {
           // The position is in milliseconds, matching the seekbar max that bindItem sets from
           // getDuration.
           binding.seekbarProgress.setProgress(
                    MediaItemAdapter.getPlayer(adapter) != null ? MediaItemAdapter.getPlayer(adapter).getCurrentPosition() : 0
            );
           Integer seconds = MediaItemAdapter.getPlayer(adapter) != null ?
                    Integer.valueOf((MediaItemAdapter.getPlayer(adapter).getCurrentPosition() / 1000) % 60) :
                    null;
           Integer  minutes = MediaItemAdapter.getPlayer(adapter) != null ?
                    Integer.valueOf((MediaItemAdapter.getPlayer(adapter).getCurrentPosition() / 60000) % 60) :
                   null;
           Integer hours = MediaItemAdapter.getPlayer(adapter) != null ?
                    Integer.valueOf((MediaItemAdapter.getPlayer(adapter).getCurrentPosition() / 3600000) % 24) :
                   null;
            // Example: a position of 75000 ms gives 0 hours, 1 minute and 15 seconds, shown as
            // "01:15". A position of 3723456 ms gives "01:02:03".
            binding.tvTimeCurrent.setText(
                   hours != null && hours == 0 ?
                            String.format(
                                    "%02d:%02d", minutes, seconds
                            ) :
                            String.format(
                                    "%02d:%02d:%02d", hours, minutes, seconds
                            )
            );
           // Reschedules the adapter's current updater while playback runs
           MediaItemAdapter.getHandler(adapter).postDelayed(MediaItemAdapter.getProgressUpdater(adapter), 100L);
    }

    /**
     * The updater keeps the row binding it draws into and the adapter it polls. It holds no timing
     * state of its own.
     */
    public ProgressUpdater(MediaItemBinding binding, MediaItemAdapter adapter) {
           this.binding = binding;
            this.adapter = adapter;
      }
}
