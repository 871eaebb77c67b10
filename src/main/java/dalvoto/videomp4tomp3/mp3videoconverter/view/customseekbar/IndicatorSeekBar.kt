package dalvoto.videomp4tomp3.mp3videoconverter.view.customseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** What the listener hears while the bar moves: the progress the user dragged it to. */
class SeekParams(val progress: Int)

/**
 * The seek bar passes itself to the start and stop callbacks, and only user-made progress to
 * onSeeking.
 */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}

/**
 * A seek bar that reports the user's drags to an OnSeekChangeListener.
 */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    /**
     * This replaces any listener set earlier through setOnSeekBarChangeListener, and the reverse.
     */
    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set from code is not reported, only the user's drags.
                if (fromUser) listener.onSeeking(SeekParams(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }
}
