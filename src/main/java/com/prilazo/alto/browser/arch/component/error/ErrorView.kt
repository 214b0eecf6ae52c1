/*
 * Supplies the view that on-screen error feedback is anchored to.
 */
package com.prilazo.alto.browser.arch.component.error

import android.view.View

interface ErrorView {
    val anchorView: View?
}
