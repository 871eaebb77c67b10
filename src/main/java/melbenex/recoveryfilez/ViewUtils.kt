@file:JvmName("ViewUtils")

package melbenex.recoveryfilez

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment

private const val CLICK_INTERVAL_MS = 500L

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A click listener that ignores a second tap within half a second. */
fun View.setOnClick(action: () -> Unit) {
    var lastClick = -CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}

fun View.showKeyboard() {
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Paid users see no ads. */
/** True when the layout runs right to left (the app's language). */
val Context.isRtl: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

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
