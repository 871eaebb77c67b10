package storage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Whether the app may read the media it works on: videos or audio on Android 13 and later, the
 * whole shared storage before.
 */
object StoragePermissions {
    @JvmStatic
    fun hasStorageAccess(context: Context, videoMode: Boolean): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, only the one media type in use is checked.
            listOf(if (videoMode) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            // Before API 33, read and write must both be granted; missing either counts as no
            // access.
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
