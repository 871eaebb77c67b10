/*
 * An image view passing the raw screen X of each down and move touch to onDrag, if one is set.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/** A range handle of the editor: dragging it reports the finger's raw screen X. */
class MarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var onDrag: ((Float) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            onDrag?.invoke(event.rawX)
        }
        // Returning true for every event claims the gesture, so its later move events keep
        // reaching this view.
        return true
    }
}
