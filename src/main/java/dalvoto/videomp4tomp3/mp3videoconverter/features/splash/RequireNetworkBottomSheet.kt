/*
 * A bottom sheet offering to cancel or to reconnect, for use when the network is missing. It
 * cannot be dismissed by back press or by an outside touch, so it closes only through one of its
 * two buttons. Each button runs its optional callback and then dismisses the sheet. The caller
 * sets both callbacks as plain fields, and the framework does not restore them when it recreates
 * the fragment. onStart forces the sheet fully open.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.splash

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import melbenex.recoveryfilez.ext.autoCleared
import melbenex.recoveryfilez.setOnClick
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.RequireNetworkSheetBinding

class RequireNetworkBottomSheet: BottomSheetDialogFragment() {

    private var binding: RequireNetworkSheetBinding by autoCleared()
    var retryCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(STYLE_NORMAL,
            R.style.BaseBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RequireNetworkSheetBinding.inflate(
            inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast only checks the base dialog's type and returns that same dialog.
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        // The parent of the inflated view is the sheet container that carries the behavior. It is
        // attached by the time onStart runs.
        val behavior = BottomSheetBehavior.from(requireView().parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This blocks both back press and outside touch. The next line sets outside touch on the
        // dialog as well.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // The callback runs before dismiss, while the fragment is still attached.
        binding.tvCancel.setOnClick {
            cancelCallback?.invoke()
            dismiss()
        }
        binding.tvReconnect.setOnClick {
            retryCallback?.invoke()
            dismiss()
        }
    }

}
