package com.prilazo.alto.browser.arch.ktx

import android.content.Context
import com.prilazo.alto.browser.arch.ui.view.model.TextProvider

/**
 * Resolves this [TextProvider] to a [String].
 *
 * @return the plain text, or the text loaded from resources via [context].
 */
fun TextProvider.getString(context: Context): String = when (this) {
    is TextProvider.Text -> text
    is TextProvider.ResText -> context.getString(text)
    is TextProvider.FormatResText -> context.getString(res, text)
}
