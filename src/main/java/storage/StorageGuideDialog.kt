/*
 * A dialog whose message and settings action are set by the caller before it is shown. initLayout
 * inflates the binding, and initViews then applies the caller's message and action. A message id
 * of 0 keeps the layout's own text, Allow runs the action and then dismisses the dialog, and
 * Cancel only dismisses it.
 */
package storage

import android.content.Context
import app.binding.ManualPermissionBinding
import melbenex.recoveryfilez.BaseDialog
import melbenex.recoveryfilez.setOnClick

/**
 * Shown once storage access was refused twice: it tells how to allow it in the app's settings
 * and opens them.
 */
class StorageGuideDialog(context: Context) : BaseDialog(context) {
    private lateinit var binding: ManualPermissionBinding
    private var messageRes = 0
    private var onOpenSettings: () -> Unit = {}

    /**
     * This is read only in initViews, so a call after the views are set up does not change the
     * text that is shown.
     */
    fun setMessageRes(messageRes: Int) {
        this.messageRes = messageRes
    }

    fun setOnOpenSettings(action: () -> Unit) {
        onOpenSettings = action
    }

    override fun initLayout() {
        binding = ManualPermissionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }

    override fun initViews() {
        if (messageRes != 0) binding.lblPermission.setText(messageRes)
        binding.allow.setOnClick {
            onOpenSettings()
            dismiss()
        }
        binding.cancel.setOnClick { dismiss() }
    }

    override fun isCancelable() = true
}
