package melbenex.recoveryfilez

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/**
 * Facts about the device's region and language.
 */
object MediaQueryHelper {
    /** The country of the mobile network, else of the device's locale, upper case. */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val network = telephony?.networkCountryIso.orEmpty()
        // The network ISO code, such as "us", becomes "US"; ROOT keeps upper-casing independent of
        // the device locale. The fallback country can itself be empty.
        return network.ifEmpty { Locale.getDefault().country }.uppercase(Locale.ROOT)
    }

    /** The app language the user chose in ChangeLanguageActivity; blank until one is chosen. */
    @JvmStatic
    fun getLanguageCode(context: Context): String = AppCompatDelegate.getApplicationLocales().toLanguageTags()

    /** Offers the share sheet with the given text (the app's store link). */
    @JvmStatic
    fun shareApp(context: Context, textRes: Int) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(textRes, context.packageName))
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an activity.
        context.startActivity(Intent.createChooser(send, null))
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // Throws ActivityNotFoundException when no app handles the URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Runs the query and hands each row of the result to onRow. */
    @JvmStatic
    fun query(
        context: Context,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        onRow: (Cursor) -> Unit,
    ) {
        // A null cursor means no rows; use closes the cursor even if onRow throws.
        context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
            while (cursor.moveToNext()) onRow(cursor)
        }
    }

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
