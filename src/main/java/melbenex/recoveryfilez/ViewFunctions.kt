@file:JvmName("ViewFunctions")

package melbenex.recoveryfilez

import android.content.Context
import android.view.View

/** The function forms of the view helpers, for the callers that pass the view or context in. */
fun show(view: View) = view.show()

/**
 * Sets the view GONE, so it also gives up its layout space.
 */
fun hide(view: View) = view.hide()

fun showToast(context: Context, message: String) = context.showToast(message)
