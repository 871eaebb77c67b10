package melbenex.recoveryfilez

import android.content.Context
import android.telephony.TelephonyManager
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
        return network.ifEmpty { Locale.getDefault().country }.uppercase(Locale.ROOT)
    }
}
