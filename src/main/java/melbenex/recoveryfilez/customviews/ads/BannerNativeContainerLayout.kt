package melbenex.recoveryfilez.customviews.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import config.AdFormat
import config.BannerAdSlot
import config.BannerSize
import config.NativeTemplateSize

/**
 * The slot a screen keeps for its banner or native ad: it holds the slot's height while the ad
 * loads, then shows the ad it is given.
 */
class BannerNativeContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Reserves the height the coming ad takes, in dp. */
    fun setAdSize(format: AdFormat, bannerSize: BannerSize, template: NativeTemplateSize?) {
        // Native is 90 for the small template and 250 otherwise. Banner is 250 for Medium or
        // Inline, 100 for Large, and 50 otherwise.
        val heightDp = when {
            format == AdFormat.Native -> if (template == NativeTemplateSize.Small) 90 else 250
            bannerSize == BannerSize.Medium || bannerSize == BannerSize.Inline -> 250
            bannerSize == BannerSize.Large -> 100
            else -> 50
        }
        removeAllViews()
        // dp to px: 250 dp at density 2.75 gives 687 px, because toInt truncates 687.5.
        minimumHeight = (heightDp * resources.displayMetrics.density).toInt()
    }

    /** Given the banner's slot, the slot view first takes the height the slot sets. */
    fun showBanner(adView: AdView, slot: BannerAdSlot? = null) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        removeAllViews()
        // A null slot keeps whatever height was reserved before.
        slot?.let { setAdSize(it.format, it.bannerSize, null) }
        // The ad view was detached from any earlier parent above, since a view can have only one
        // parent.
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** A native ad carries no view of its own: the slot lays it out. */
    fun showNative(nativeAd: NativeAd, template: NativeTemplateSize) {
        val view = TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
            setTextColor(Color.BLACK)
            tag = nativeAd
        }
        removeAllViews()
        // Takes the height that setAdSize reserved, which is 0 if it was never called.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, minimumHeight))
    }
}
