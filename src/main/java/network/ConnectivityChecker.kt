package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network now.
 */
object ConnectivityChecker {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // No service, or no active network, reads as not connected.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
