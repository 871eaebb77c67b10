package utils

import android.os.Build
import util.StorageCheck

/** Android versions the app's storage code branches on. */
object VersionUtils {
    /** Android 11 (API 30) and later: MediaStore delete and write requests. */
    fun isAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Android 10 (API 29) and later: MediaStore's IS_PENDING column. */
    fun isPendingSupported(): Boolean = StorageCheck.isScopedStorage()

    /** Android 11 (API 30) and later: a new DISPLAY_NAME renames the file itself. */
    fun isRenameSupported(): Boolean = isAndroidR()
}
