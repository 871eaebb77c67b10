package platform

import android.os.Build

/**
 * How a new file is made known to the media store: the scan broadcast before Android 10, which
 * ignores it from then on, the scanner connection after.
 */
object MediaScanCompat {
    /**
     * Q is API 29, so this is true on API 28 and below.
     */
    fun useScanBroadcast(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
