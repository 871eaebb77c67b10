/*
 * Lists three languages, English, Hindi and Urdu, with the current one pre-selected. On Done it
 * applies the chosen code through AppCompatDelegate and closes. The screen also listens to the
 * shared banner stream for its own bottom placement and starts that placement's load.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdsManager
import ads.BannerResource
import config.AdUnitType
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity
import executor.AppExecutors
import javax.inject.Inject
import kotlinx.coroutines.launch
import language.LanguageOption
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.EventLogger
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.customviews.ads.BannerNativeContainerLayout
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.show

/**
 * Lets the user pick the app's language. Opened from the splash it leads on to the home screen;
 * opened from the home screen it goes back there.
 */
class ChangeLanguageActivity : Hilt_ChangeLanguageActivity(R.layout.activity_change_language) {
    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var analyticsManager: EventLogger

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Read once on first use. An intent without the extra counts as not opened from the splash, so
     * Done only finishes this screen.
     */
    private val isOpenFromSplash by lazy { intent.getBooleanExtra("KEY_IS_OPEN_FROM_SPLASH", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getLanguageCode gives a blank code, the system language code saved in preferences
        // is used instead.
        val current = MediaQueryHelper.getLanguageCode(this).ifBlank { appPreferences.systemLanguageCode }
        // If the current code matches none of the three options, English, the first entry, is
        // marked selected, so a selection exists before the list is shown.
        val options = listOf(
            LanguageOption("en", getString(R.string.language_english), LanguageOption.ItemType.Default),
            LanguageOption("hi", getString(R.string.language_hindi), LanguageOption.ItemType.Default),
            LanguageOption("ur", getString(R.string.language_urdu), LanguageOption.ItemType.Rtl),
        )
        (options.firstOrNull { it.code == current } ?: options.first()).isSelected = true
        val adapter = LanguageAdapter(appExecutors)
        findViewById<RecyclerView>(R.id.rcv_language).apply {
            layoutManager = LinearLayoutManager(this@ChangeLanguageActivity)
            this.adapter = adapter
        }
        adapter.submitList(options)
        findViewById<TextView>(R.id.tv_done).setOnClick {
            // Reads whichever row is marked at tap time from the adapter's current list; first
            // throws NoSuchElementException if no row is marked.
            confirm(adapter.currentList.first { it.isSelected }.code)
        }
        showBanner()
    }

    private fun confirm(code: String) {
        // The event name carries the code, such as change_language_hi.
        analyticsManager.logEvent("change_language_$code")
        // setApplicationLocales applies the locale to the whole app, not just this screen.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        // When opened from the splash, the home screen is started before finishing. Otherwise
        // finishing returns to the screen below in the back stack.
        if (isOpenFromSplash) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    private fun showBanner() {
        val slot = findViewById<BannerNativeContainerLayout>(R.id.layout_banner_native)
        // lifecycleScope cancels this collector when the activity is destroyed. The collector is
        // launched before preloadAd is called, so it is subscribed when that load starts emitting.
        lifecycleScope.launch {
            adsManager.banners.collect { resource ->
                if (resource.adUnitType != AdUnitType.ANCHORED_CHANGE_LANGUAGE_BOTTOM) return@collect
                // Each state maps to one container call: Loading sizes the slot ahead of the ad,
                // Loaded and NativeLoaded put the ad view in, and Hidden empties the slot.
                when (resource) {
                    is BannerResource.Loading -> slot.setAdSize(resource.format, resource.bannerSize, resource.template)
                    is BannerResource.Loaded -> slot.showBanner(resource.adView)
                    is BannerResource.NativeLoaded -> slot.showNative(resource.nativeAd, resource.slot.nativeTemplateSize)
                    is BannerResource.Hidden -> slot.removeAllViews()
                }
                // show is called after every handled resource, Hidden included.
                slot.show()
            }
        }
        adsManager.preloadAd(this, AdUnitType.ANCHORED_CHANGE_LANGUAGE_BOTTOM)
    }
}
