package utils

import android.os.Build

/** Android versions the app's storage code branches on. */
object VersionUtils {
    /** Android 11 (API 30) and later: MediaStore delete and write requests. */
    fun isAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
