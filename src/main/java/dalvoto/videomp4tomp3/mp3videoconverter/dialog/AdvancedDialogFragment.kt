/*
 * Lets the user pick a fade-in and fade-out duration and one of five speed tabs, then hands the
 * choices back through listener when confirmed. initContent sizes the window, fills the duration
 * and label lists, restores the tab and both spinner positions from appPreferences, and wires all
 * click and selection handlers. The spinner handlers turn a position into seconds and remember the
 * position, while each tab click sets nTabIndex and repaints the tab row through UpdateTopTab. The
 * lists must be filled before any tab click, because the tab handlers index durationValues.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.show

import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.TextListAdapter as SpinnerOptionAdapter
import app.binding.FadeEffectBinding as AdvancedDialogBinding

import app.util.AppUtils
import melbenex.recoveryfilez.ext.viewBinding

class AdvancedDialogFragment : BaseDialogFragment(R.layout.advanced_dialog) {
    private val binding by viewBinding(AdvancedDialogBinding::bind)

    /**
     * Called on confirm with (inSeconds, outSeconds, inIndex, outIndex, nTabIndex) in that order;
     * when null, confirm only dismisses.
     */
    var listener: ((Int, Int, Int, Int, Int) -> Unit)? = null

    /**
     * Filled with 1..6 in initContent; the tab handlers only read it, at index nTabIndex.
     */
    private var durationValues: MutableList<Int> = mutableListOf()
    /**
     * Label order must match the position-to-seconds mapping in the selection handlers, e.g.
     * position 3 is "4s" and maps to 4.
     */
    private var outLabels: MutableList<String> = mutableListOf()
    private var inLabels: MutableList<String> = mutableListOf()

    /**
     * Last selected spinner positions, 0 being "OFF"; sent unchanged to listener.
     */
    private var inIndex : Int = 0
    private var outIndex : Int = 0

    /**
     * Selected tab, 1..5 after a click; 0 until initContent loads the stored value.
     */
    private var nTabIndex = 0
    /**
     * Seconds derived from the spinner positions, 0 for "OFF".
     */
    private var inSeconds = 0
    private var outSeconds = 0

    /**
     * Each pass checks durationValues[nTabIndex] > 0; since the list holds 1..6, any nTabIndex in
     * 0..5 passes and the tab becomes 1, e.g. from 3 it becomes 1.
     */
    private fun OnTab1Clicked(view: View) {
        for (i in 0..<durationValues.size) {
            // get throws if nTabIndex is outside 0..5, so the stored tab value must stay in that
            // range.
            if (durationValues.get(nTabIndex) > 0) {
                nTabIndex = 1
            }
        }
        UpdateTopTab()
    }

    /**
     * Same pattern as OnTab1Clicked, selecting tab 2.
     */
    private fun OnTab2Clicked(view: View) {
        for (i in 0..<durationValues.size) {
            if (durationValues.get(nTabIndex) > 0) {
                nTabIndex = 2
            }
        }
        UpdateTopTab()
    }

    /**
     * Same pattern, selecting tab 3.
     */
    private fun OnTab3Clicked(view: View) {
        for (i in 0..<durationValues.size) {
            if (durationValues.get(nTabIndex) > 0) {
                nTabIndex = 3
            }
        }
        UpdateTopTab()
    }

    /**
     * Same pattern, selecting tab 4.
     */
    private fun OnTab4Clicked(view: View) {
        for (i in 0..<durationValues.size) {
            if (durationValues.get(nTabIndex) > 0) {
                nTabIndex = 4
            }
        }
        UpdateTopTab()
    }

    /**
     * Same pattern, selecting tab 5.
     */
    private fun OnTab5Clicked(view: View) {
        for (i in 0..<durationValues.size) {
            if (durationValues.get(nTabIndex) > 0) {
                nTabIndex = 5
            }
        }
        UpdateTopTab()
    }

    /**
     * Closes without calling listener, so no choice is passed back.
     */
    private fun OnCloseClicked(view: View) {
        dismiss()
    }

    private fun OnConfirmClicked(view: View) {
        // The argument order must match what the listener's owner expects, since all five are
        // plain Ints.
        listener?.invoke(inSeconds, outSeconds, inIndex, outIndex, nTabIndex)
        dismiss()

    }

    // Highlights the tab matching nTabIndex (1..5)
    private fun UpdateTopTab() {
        // A value outside 1..5, e.g. 0, leaves the tab row as it was.
        when (nTabIndex) {
            1 -> {
                UpdateTopTab1()
            }

            2 -> {
                UpdateTopTab2()
            }

            3 -> {
                UpdateTopTab3()
            }

            4 -> {
                UpdateTopTab4()
            }

            5 -> {
                UpdateTopTab5()
            }
        }
    }

    /**
     * The chosen tab gets white text on green and the rest black on white, with rounded drawables
     * on the two end tabs. Tab 1 shows only view1, tabs 2..4 show the two views on either side of
     * the tab, and tab 5 shows only view4.
     */
    private fun UpdateTopTab1() {
        binding.speed5.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setTextColor(Color.parseColor("#FFFFFF"))
        binding.speed2.setTextColor(Color.parseColor("#000000"))
        binding.speed3.setTextColor(Color.parseColor("#000000"))
        binding.speed4.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setBackgroundResource(R.drawable.br_green_left_4)
        show(binding.view1)
        hide(binding.view2)
        hide(binding.view3)
        hide(binding.view4)
        binding.speed2.setBackgroundResource(R.color.white)
        binding.speed3.setBackgroundResource(R.color.white)
        binding.speed4.setBackgroundResource(R.color.white)
        binding.speed5.setBackgroundResource(R.drawable.br_white_radius_ringht_4)
    }

    private fun UpdateTopTab2() {
        binding.speed5.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setTextColor(Color.parseColor("#000000"))
        binding.speed2.setTextColor(Color.parseColor("#FFFFFF"))
        binding.speed3.setTextColor(Color.parseColor("#000000"))
        binding.speed4.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setBackgroundResource(R.drawable.br_white_radius_left_4)
        show(binding.view1)
        binding.speed2.setBackgroundResource(R.color.color_green_a)
        show(binding.view2)
        hide(binding.view3)
        hide(binding.view4)
        binding.speed3.setBackgroundResource(R.color.white)
        binding.speed4.setBackgroundResource(R.color.white)
        binding.speed5.setBackgroundResource(R.drawable.br_white_radius_ringht_4)
    }

    private fun UpdateTopTab3() {
        binding.speed5.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setTextColor(Color.parseColor("#000000"))
        binding.speed2.setTextColor(Color.parseColor("#000000"))
        binding.speed3.setTextColor(Color.parseColor("#FFFFFF"))
        binding.speed4.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setBackgroundResource(R.drawable.br_white_radius_left_4)
        show(binding.view2)
        show(binding.view3)
        hide(binding.view1)
        hide(binding.view4)
        binding.speed2.setBackgroundResource(R.color.white)
        binding.speed3.setBackgroundResource(R.color.color_green_a)
        binding.speed4.setBackgroundResource(R.color.white)
        binding.speed5.setBackgroundResource(R.drawable.br_white_radius_ringht_4)
    }

    private fun UpdateTopTab4() {
        binding.speed5.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setTextColor(Color.parseColor("#000000"))
        binding.speed2.setTextColor(Color.parseColor("#000000"))
        binding.speed3.setTextColor(Color.parseColor("#000000"))
        binding.speed4.setTextColor(Color.parseColor("#FFFFFF"))
        binding.speed1.setBackgroundResource(R.drawable.br_white_radius_left_4)
        show(binding.view3)
        show(binding.view4)
        hide(binding.view1)
        hide(binding.view2)
        binding.speed2.setBackgroundResource(R.color.white)
        binding.speed3.setBackgroundResource(R.color.white)
        binding.speed4.setBackgroundResource(R.color.color_green_a)
        binding.speed5.setBackgroundResource(R.drawable.br_white_radius_ringht_4)
    }

    private fun UpdateTopTab5() {
        binding.speed5.setTextColor(Color.parseColor("#FFFFFF"))
        binding.speed1.setTextColor(Color.parseColor("#000000"))
        binding.speed2.setTextColor(Color.parseColor("#000000"))
        binding.speed3.setTextColor(Color.parseColor("#000000"))
        binding.speed4.setTextColor(Color.parseColor("#000000"))
        binding.speed1.setBackgroundResource(R.drawable.br_white_radius_left_4)
        show(binding.view4)
        hide(binding.view3)
        hide(binding.view1)
        hide(binding.view2)
        binding.speed2.setBackgroundResource(R.color.white)
        binding.speed3.setBackgroundResource(R.color.white)
        binding.speed4.setBackgroundResource(R.color.white)
        binding.speed5.setBackgroundResource(R.drawable.br_green_right_4)
    }


    /**
     * Runs once the view exists; everything below depends on binding being available.
     */
    override fun initContent() {
        dialog?.window?.setDimAmount(0.7f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Set after the transparent drawable, so this resource is the background that remains.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_radius_8)
        dialog?.window?.setGravity(Gravity.CENTER)
        val window = dialog?.window
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            // Height is the y of AppUtils.getScreenSize; width below is its x minus 100.
            layoutParams.height = AppUtils.getScreenSize(requireContext()).y
        }
        if (layoutParams != null) {
            layoutParams.width = AppUtils.getScreenSize(requireContext()).x - 100
        }
        // The edited attributes take effect only once written back here.
        dialog?.window?.setAttributes(layoutParams)
        dialog?.setCancelable(true)
        // Back can cancel, but a touch outside the dialog cannot.
        dialog?.setCanceledOnTouchOutside(false)
        binding.lblFadingDesc.text = (requireContext().getString(R.string.txt_fade_in) + " : "
                + requireContext().getString(R.string.fading_in) + "\n\n"
                + requireContext().getString(R.string.txt_fade_out) + " : "
                + requireContext().getString(R.string.fading_out))
        // The flag is set before the animation starts, so the guide runs on the first opening
        // only.
        if (!this.appPreferences.isShowGuideFadeFirst()) {
            this.appPreferences.setShowGuideFadeFirst(true)
            binding.llMotion.transitionToEnd()
        }
        // Six entries, indexes 0..5, matching the six spinner labels.
        durationValues.add(1)
        durationValues.add(2)
        durationValues.add(3)
        durationValues.add(4)
        durationValues.add(5)
        durationValues.add(6)
        inLabels.add("OFF")
        inLabels.add("1s")
        inLabels.add("2s")
        inLabels.add("4s")
        inLabels.add("6s")
        inLabels.add("8s")
        outLabels.add("OFF")
        outLabels.add("1s")
        outLabels.add("2s")
        outLabels.add("4s")
        outLabels.add("6s")
        outLabels.add("8s")
        // Restores the last tab; UpdateTopTab paints it, or does nothing if the value is not 1..5.
        nTabIndex = this.appPreferences.getValueSpeed()
        UpdateTopTab()
        val spinnerAdapter = SpinnerOptionAdapter(inLabels.toList())
        binding.txtFadeIn.adapter = spinnerAdapter
        // The stored position picks a label, and indexOfItem maps it back to the adapter's
        // position; a stored position outside 0..5 throws from the list index.
        binding.txtFadeIn.setSelection(spinnerAdapter.indexOfItem(inLabels[this.appPreferences.getPositionFadeIn()]))
        binding.txtFadeIn.setOnItemSelectedListener(object : android.widget.AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                adapterView: android.widget.AdapterView<*>?,
                p1: android.view.View?,
                nIn: Int,
                p3: Long
            ) {
                // Spinner position to duration in seconds; "OFF" is 0
                var inDuration = 0

                // Position 4 gives 6 s; position 0 ("OFF") and any other value keep 0.
                when (nIn) {
                    1 -> {
                        inDuration = 1
                    }
                    2 -> {
                        inDuration = 2
                    }
                    3 -> {
                        inDuration = 4
                    }
                    4 -> {
                        inDuration = 6
                    }
                    5 -> {
                        inDuration = 8
                    }
                }
                // inSeconds holds seconds. The preference below stores milliseconds as a string, e.g.
                // position 3 gives 4 s and "4000".
                inSeconds = inDuration

                if (binding.txtFadeIn.toString() != " " || binding.txtFadeIn.toString() != "0" || binding.txtFadeIn.toString() == "00") {
                    appPreferences.setFadeInVal((inSeconds*1000).toString())
                }

                // Kept so the caller can restore the same spinner position later.
                inIndex = nIn
            }

            override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {
            }
        })

        // Mirrors the fade-in spinner, but this handler writes nothing to appPreferences.
        val outAdapter = SpinnerOptionAdapter(outLabels.toList())
        binding.txtFadeOut.adapter = outAdapter
        // Same restore as fade-in, using the stored fade-out position.
        binding.txtFadeOut.setSelection(outAdapter.indexOfItem(outLabels[this.appPreferences.getPositionFadeOut()]))
        binding.txtFadeOut.setOnItemSelectedListener(object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {
            }

            override fun onItemSelected(
                adapterView: android.widget.AdapterView<*>?,
                p1: android.view.View?,
                nOut: Int,
                p3: Long
            ) {
                // Spinner position to duration in seconds; "OFF" is 0
                var outDuration = 0

                // Same mapping as fade-in, e.g. position 3 gives 4 s.
                when (nOut) {
                    1 -> {
                        outDuration = 1
                    }

                    2 -> {
                        outDuration = 2
                    }

                    3 -> {
                        outDuration = 4
                    }

                    4 -> {
                        outDuration = 6
                    }

                    5 -> {
                        outDuration = 8
                    }
                }
                outSeconds = outDuration
                // Recorded with outSeconds so both reach listener on confirm.
                outIndex = nOut
            }
        })

        // Wired last, after durationValues is filled, because the tab handlers index it.
        binding.speed1.setOnClickListener { it -> OnTab1Clicked(it) }
        binding.speed2.setOnClickListener { it -> OnTab2Clicked(it) }
        binding.speed3.setOnClickListener { it -> OnTab3Clicked(it) }
        binding.speed4.setOnClickListener { it -> OnTab4Clicked(it) }
        binding.speed5.setOnClickListener { it -> OnTab5Clicked(it) }
        binding.btnNo.setOnClickListener { it -> OnCloseClicked(it) }
        binding.btnYes.setOnClickListener { it -> OnConfirmClicked(it) }
    }
}
