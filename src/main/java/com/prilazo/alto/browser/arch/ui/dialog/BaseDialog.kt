/*
 * Base dialog that inflates its binding when constructed and attaches the binding's root as
 * content in onCreate.
 */
package com.prilazo.alto.browser.arch.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDialog<B : ViewDataBinding>(
    context: Context,
    @LayoutRes layoutId: Int
) : Dialog(context) {

    /**
     * Inflated with no parent at construction, so subclasses can fill its views before the dialog
     * is shown.
     */
    protected val binding: B = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
