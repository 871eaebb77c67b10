package dalvoto.videomp4tomp3.mp3videoconverter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The editor's waveform: one bar a column from the file's own peaks, the selected range in a
 * stronger colour (grey when the range is cut out), and the play position as a line.
 */
class WaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var peaks = FloatArray(0)
    private var zoomLevel = 1
    private var start = 0f
    private var end = 1f
    /**
     * Negative, so no play line is drawn until a position is set.
     */
    private var position = -1f
    private var first = 0f
    private val outside = Paint().apply { color = Color.parseColor("#90A4AE") }
    private val selected = Paint().apply { color = Color.parseColor("#1E8E3E") }
    private val line = Paint().apply { color = Color.RED; strokeWidth = 2f }

    /** The file's peaks, 0..1, in time order. */
    fun setPeaks(values: FloatArray) {
        peaks = values
        invalidate()
    }

    /** True draws the kept range in colour; false greys it, as when the range is cut out. */
    fun setColorLinePaint(keep: Boolean) {
        selected.color = Color.parseColor(if (keep) "#1E8E3E" else "#BDBDBD")
        invalidate()
    }

    /** Level 1 shows the whole file; each level more shows the peaks that much wider (scrolled to the range). */
    fun setZoomLevel(level: Int) {
        // For example, 0 becomes 1 and 12 becomes 8.
        zoomLevel = level.coerceIn(1, 8)
        scrollTo(start)
        invalidate()
    }

    fun getZoomLevel() = zoomLevel

    /** The range and play position as fractions of the file's length (a negative position hides it). */
    fun setSelection(startFraction: Float, endFraction: Float, positionFraction: Float) {
        start = startFraction
        // The view scrolls only when the range's start leaves it, so a dragged marker stays under the finger.
        if (start !in first..first + 1f / zoomLevel) scrollTo(start)
        end = endFraction
        position = positionFraction
        invalidate()
    }

    /** The fraction of the file at [x], in view pixels. */
    fun fractionAt(x: Float): Float = (first + x / width / zoomLevel).coerceIn(0f, 1f)

    private fun scrollTo(fraction: Float) {
        // Centres the window on the fraction, clamped to stay inside the file: at zoom 4, 0.6
        // gives first 0.475 and shows 0.475 to 0.725.
        first = (fraction - 0.5f / zoomLevel).coerceIn(0f, 1f - 1f / zoomLevel)
    }

    override fun onDraw(canvas: Canvas) {
        // An empty array has no index to clamp to, so nothing is drawn.
        if (peaks.isEmpty() || width == 0) return
        val mid = height / 2f
        for (x in 0 until width) {
            val fraction = first + x.toFloat() / width / zoomLevel
            // The index is truncated, then clamped: with 100 peaks, fraction 0.5 reads peaks[49].
            val peak = peaks[(fraction * (peaks.size - 1)).toInt().coerceIn(0, peaks.size - 1)]
            canvas.drawLine(x.toFloat(), mid - peak * mid, x.toFloat(), mid + peak * mid, if (fraction in start..end) selected else outside)
        }
        if (position >= 0) {
            // A position outside the visible window gives an x off the view, and the line is not
            // seen.
            val x = (position - first) * zoomLevel * width
            canvas.drawLine(x, 0f, x, height.toFloat(), line)
        }
    }
}
