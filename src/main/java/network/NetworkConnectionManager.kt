package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the device's default network: the flow holds whether it is connected, and changes as
 * the system reports it gained or lost.
 */
class NetworkConnectionManager(private val context: Context) {
    /**
     * The flow is seeded from the current state, so it has a value before any callback arrives.
     */
    private val connected = MutableStateFlow(ConnectivityChecker.isNetworkAvailable(context))

    init {
        context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    connected.value = true
                }

                override fun onLost(network: Network) {
                    // This re-checks instead of setting false, so losing one network while another
                    // is connected keeps the flow true.
                    connected.value = ConnectivityChecker.isNetworkAvailable(context)
                }
            },
        )
    }

    fun connectionFlow(): StateFlow<Boolean> = connected.asStateFlow()
}
