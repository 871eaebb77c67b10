/*
 * Asks the user to rate the app, with rate, later and don't-ask-again controls, each wired to its
 * own callback. Rate and later close the dialog after their callback. Stored counters decide
 * whether the checkbox appears, and checking it raises a stored count before its callback runs and
 * the dialog closes.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import android.widget.CompoundButton
import app.binding.RateDialogBinding
import melbenex.recoveryfilez.ext.viewBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.show
import dalvoto.videomp4tomp3.mp3videoconverter.R

class RateAppDialog : BaseDialogFragment(R.layout.alert_rate_app) {

    private val binding: RateDialogBinding by viewBinding(RateDialogBinding::bind)

    private var rateCallback: (() -> Unit)? = null

    private var laterCallback: (() -> Unit)? = null

    private var dontAskCallback: (() -> Unit)? = null

    override fun initContent() {
        // The checkbox appears once the prompt was cancelled at least twice or rated at least
        // once; countCancelRate 1 with countRateApp 0 leaves it as the layout has it.
        if (appPreferences.countCancelRate > 1 || appPreferences.countRateApp > 0) {
            if (binding.isDismiss.visibility == View.GONE) binding.isDismiss.show()
        }
        binding.rate.setOnClickListener(::handleRate)
        binding.cancel.setOnClickListener(::handleLater)
        binding.isDismiss.setOnCheckedChangeListener(::handleDontAskAgain)
    }

    private fun handleRate(v: View) {
        rateCallback?.invoke()
        dismiss()
    }

    private fun handleLater(v: View) {
        laterCallback?.invoke()
        dismiss()
    }

    private fun handleDontAskAgain(buttonView: CompoundButton, isChecked: Boolean) {
        // Only checking the box acts; unchecking neither counts nor closes.
        if (isChecked) {
            // The stored count goes up by one.
            appPreferences.countCheckBox = appPreferences.countCheckBox + 1
            dontAskCallback?.invoke()
            dismiss()
        }
    }

    fun setLaterCallback(laterCallback: (() -> Unit)?) {
        this.laterCallback = laterCallback
    }

    fun setDontAskCallback(dontAskCallback: (() -> Unit)?) {
        this.dontAskCallback = dontAskCallback
    }

    fun setRateCallback(rateCallback: (() -> Unit)?) {
        this.rateCallback = rateCallback
    }
}
