package melbenex.recoveryfilez

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.lang.ref.WeakReference

/**
 * Window helpers for activities: system bars around full-screen ads, the short loading screen
 * while an ad is on its way, and the width an adaptive banner gets.
 */
object ActivityUtils {
    private const val LOADING_MILLIS = 1000L
    /**
     * Only the last spinner shown is tracked; the weak reference does not keep a closed activity's
     * dialog alive.
     */
    private var loading = WeakReference<Dialog>(null)

    @JvmStatic
    fun hideSystemUi(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun hideLoading() {
        // Closes only the most recent spinner; an earlier one still showing is left to its own
        // timer.
        loading.get()?.takeIf { it.isShowing }?.dismiss()
    }

    /** The splash covers the whole screen: the system bars are hidden. */
    @JvmStatic
    fun setFullScreen(activity: Activity) {
        hideSystemUi(activity)
    }

    @JvmStatic
    fun setSystemUi(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * A non-cancelable spinner for the moment before an ad shows; it closes itself unless
     * closeItself is false, when it stays until hideLoading.
     */
    @JvmStatic
    fun showLoading(activity: Activity, closeItself: Boolean = true) {
        // Showing a dialog on a finishing or destroyed activity fails, so nothing is shown.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = Dialog(activity)
        dialog.setOwnerActivity(activity)
        dialog.setContentView(ProgressBar(activity))
        dialog.setCancelable(false)
        dialog.show()
        loading = WeakReference(dialog)
        // The delayed task holds the dialog and activity strongly for one second.
        if (closeItself) Handler(Looper.getMainLooper()).postDelayed({
            // The activity may be destroyed during the delay, so the dismiss is skipped then.
            if (dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
        }, LOADING_MILLIS)
    }

    /** A list screen with a search field: the keyboard pans the window instead of resizing it. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /** Back is taken while the loading spinner before an ad is on screen. */
    @JvmStatic
    fun isBackHandled(activity: Activity): Boolean = loading.get()?.let { it.isShowing && it.ownerActivity == activity } == true

    /** The activity's width in dp, for adaptive banners. */
    @JvmStatic
    fun getAdWidth(activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        // For example, 1080 px at density 2.625 gives 411 dp, truncated.
        return (metrics.widthPixels / metrics.density).toInt()
    }
}

/** The loading spinner over this activity; hideLoading closes it before it closes itself. */
fun Activity.showLoading(closeItself: Boolean = true) = ActivityUtils.showLoading(this, closeItself)

fun Activity.hideLoading() = ActivityUtils.hideLoading()
