package model

import config.InterstitialConfig
import melbenex.recoveryfilez.TimeUtils

/**
 * The interstitial frequency cap: at least timeInterval seconds between two interstitials, and
 * at most adsPerSession of them in timePerSession seconds. A check that lets an ad through counts
 * it as shown.
 */
object InterstitialFrequencyCap {
    private var lastShownSeconds = 0L
    private var sessionStartSeconds = 0L
    private var shownInSession = 0

    fun isFrequencyCapped(config: InterstitialConfig): Boolean {
        val now = TimeUtils.currentTimeSeconds()
        if (now - sessionStartSeconds >= config.timePerSession) {
            sessionStartSeconds = now
            shownInSession = 0
        }
        // Example with timeInterval 30, adsPerSession 2 and timePerSession 600: checks at 0 and 40
        // pass, 50 fails on the interval, and 80 fails on the count until the session ends.
        if (now - lastShownSeconds < config.timeInterval || shownInSession >= config.adsPerSession) {
            return true
        }
        lastShownSeconds = now
        shownInSession++
        return false
    }
}
