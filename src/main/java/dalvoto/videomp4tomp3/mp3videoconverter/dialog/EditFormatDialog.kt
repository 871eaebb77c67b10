/*
 * Lets the user pick output format, bitrate and volume, loading starting values from
 * appPreferences and writing them back only on save. initContent fills the spinner with six labels
 * and sets up listeners. The spinner listener tracks the chosen index and its bits-per-second
 * string, and the seek bar listener turns moves into a volume level, all held in the private
 * fields. Save passes the level to callback, stores the fields and closes, while cancel only
 * closes, so nothing is written.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.view.View
import android.widget.AdapterView
import app.binding.ExportOptionsBinding as DialogEditFormatFileBinding
import melbenex.recoveryfilez.BaseDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.TextListAdapter as BitrateAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.view.customseekbar.IndicatorSeekBar
import dalvoto.videomp4tomp3.mp3videoconverter.view.customseekbar.OnSeekChangeListener
import dalvoto.videomp4tomp3.mp3videoconverter.view.customseekbar.SeekParams
import melbenex.recoveryfilez.ext.viewBinding

class EditFormatDialog : BaseDialogFragment(R.layout.dialog_edit_format_file) {
    /**
     * Volume level in stored units; the seek bar runs at ten times this value.
     */
    private var selectedLevel: Float = 10.0f
    private var bitrateIndex: Int = 0
    private var selectedBitrate: String = ""
    private val bitrateOptions = ArrayList<String>()

    var callback: ((Float) -> Unit)? = null

    private val binding by viewBinding(EditFormatBinder)

    override fun initContent() {
        // With cancel turned off, the dialog closes only through the save or cancel buttons.
        dialog?.setCancelable(false)

        selectedLevel = appPreferences.optionValueVolume.toFloat()

        if (appPreferences.isMp3Format()) {
            binding.formatGroup.check(R.id.format_mp3)
        }

        // Labels are ordered to match the position switch in onItemSelected, so moving a label
        // means moving its case too.
        bitrateOptions.add("*128kb/s")
        bitrateOptions.add("32kb/s")
        bitrateOptions.add("64kb/s")
        bitrateOptions.add("192kb/s")
        bitrateOptions.add("256kb/s")
        bitrateOptions.add("320kb/s")

        val spinnerAdapter = BitrateAdapter(bitrateOptions.toList())
        binding.bitrateSpinner.adapter = spinnerAdapter
        // The saved preference is a list position, not a bitrate.
        binding.bitrateSpinner.setSelection(appPreferences.optionValueBitRate)

        binding.bitrateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position maps to bits per second: position 3 gives "192000", and an unknown
                // position keeps the previous string.
                selectedBitrate = when (position) {
                    0 -> "128000"
                    1 -> "32000"
                    2 -> "64000"
                    3 -> "192000"
                    4 -> "256000"
                    5 -> "320000"
                    else -> selectedBitrate
                }
                bitrateIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Stored volume 5 sets progress 50, and onSeeking divides by 10 to get level 5.0 back.
        binding.volumeSeekBar.setProgress(appPreferences.optionValueVolume * 10)
        binding.volumeSeekBar.setOnSeekChangeListener (object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onSeeking(seekParams: SeekParams?) {
                selectedLevel = seekParams?.progress?.div(10)?.toFloat() ?: 0f
            }
        })

        binding.saveButton.setOnClickListener { onSaveClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onSaveClick(view: View) {
        callback?.invoke(selectedLevel)
        // The callback already received the level, and toInt drops any fraction before it is
        // stored.
        appPreferences.optionValueVolume = selectedLevel.toInt()
        appPreferences.bitRate = selectedBitrate
        appPreferences.setUseDefaultFormat(false)
        // Both the string and its index are stored, so the next open can restore the spinner
        // position.
        appPreferences.optionValueBitRate = bitrateIndex
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Function object handed to viewBinding that turns the dialog's root view into the generated
     * binding.
     */
    private object EditFormatBinder : (View) -> DialogEditFormatFileBinding {
        override fun invoke(p1: View): DialogEditFormatFileBinding {
            return bindView(p1)
        }

        fun bindView(p0: View): DialogEditFormatFileBinding {
            return DialogEditFormatFileBinding.bind(p0)
        }
    }
}
