/*
 * Dialog built by BaseDialog from the dialog_error layout, with its message text set after
 * construction and replaced on each setMessage call.
 */
package com.prilazo.alto.browser.arch.ui.view.error

import android.content.Context
import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.arch.ui.dialog.BaseDialog
import com.prilazo.alto.browser.databinding.DialogErrorBinding

class ErrorDialog(context: Context) :
    BaseDialog<DialogErrorBinding>(context, R.layout.dialog_error) {

  fun setMessage(message: String) {
    binding.errorDialogMessage.text = message
  }
}
