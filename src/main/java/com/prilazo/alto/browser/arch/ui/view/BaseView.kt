/*
 * Contract for screens that can show a text message or report a Failure.
 */
package com.prilazo.alto.browser.arch.ui.view

import com.prilazo.alto.browser.arch.ui.view.model.TextProvider
import com.prilazo.alto.browser.domain.common.entities.Failure

interface BaseView {
  fun showMessage(textProvider: TextProvider)

  fun displayError(failure: Failure)
}
