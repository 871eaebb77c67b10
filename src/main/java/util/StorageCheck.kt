package util

import android.os.Build

/**
 * Whether the device keeps apps to scoped storage (Android 10 and later).
 */
object StorageCheck {
    /**
     * Q is API 29, so this is false on API 28 and below.
     */
    @JvmStatic
    fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
