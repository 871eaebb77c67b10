package extension

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows a frame of the video (or the image) at path, loaded off the main thread. */
fun ImageView.loadThumbnail(path: String) {
    // Glide.with(this) ties the load to the view's host lifecycle.
    Glide.with(this).load(path).into(this)
}
