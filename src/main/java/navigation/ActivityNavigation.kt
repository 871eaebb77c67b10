package navigation

import android.app.Activity

/** Back from the last screen of the activity's stack leaves the activity. */
fun Activity.navigateBack() {
    // There is no back stack check; this always finishes the activity.
    finish()
}
