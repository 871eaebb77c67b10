@file:JvmName("ViewUtils")

package melbenex.recoveryfilez

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

private const val CLICK_INTERVAL_MS = 500L

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the view sliding in from the left. */
fun View.slideIn() {
    visibility = View.VISIBLE
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left))
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The collapsed look of a row: no background of its own, so a spinner's own shows through. */
fun View.applyDefaultStyle() {
    background = null
}

/** A click listener that ignores a second tap within half a second. */
fun View.setOnClick(action: () -> Unit) {
    // Starts one interval in the past, so the first tap always runs; each view keeps its own time
    // in this listener.
    var lastClick = -CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Example: taps at 1000 and 1400 ms run once, and a third at 1500 ms runs again. A skipped
        // tap does not move the time.
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}

fun View.showKeyboard() {
    // Focus is asked for first, because the keyboard attaches to the focused view.
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Falls back to the decor view when nothing has focus, so there is still a window token to hide
 * from.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** True when the layout runs right to left (the app's language). */
fun Context.isRtl(): Boolean = MediaQueryHelper.isRtl(this)

/** Shares the files at [paths] through the app's FileProvider, in the system share sheet. */
fun Context.shareFiles(paths: List<String>) {
    // Each path must lie under a root that the "$packageName.provider" FileProvider declares, or
    // getUriForFile throws.
    val uris = ArrayList(paths.map { FileProvider.getUriForFile(this, "$packageName.provider", java.io.File(it)) })
    // One file goes as ACTION_SEND with a single stream, several as ACTION_SEND_MULTIPLE. An empty
    // list takes the multiple branch with no streams.
    val intent = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
    else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    // The read grant lets the receiving app open the content URIs. Every file is typed as audio.
    intent.setType("audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // NEW_TASK is set because this Context need not be an Activity.
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Paid users see no ads. */
fun Context.isPremiumUser(): Boolean = AppPreferences(this).isUserPaidToRemoveAds

/** Opens the app's page in the store so the user can rate it. */
fun Context.showRatingPrompt() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}

/** Runs the operation only while the fragment is attached and has a context. */
fun Fragment.checkIfFragmentAttached(operation: Context.() -> Unit) {
    FragmentExtensionsKt.runWithContext(this, operation)
}

/** Runs the operation only while the activity is neither finishing nor destroyed. */
fun Activity.checkIfActivityAlive(operation: Activity.() -> Unit) {
    if (!isFinishing && !isDestroyed) operation()
}
