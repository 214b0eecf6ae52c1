/*
 * Callback contract for handing IptvData player placement to an implementer.
 */
package com.prilazo.alto.browser.ui.home.controls

import com.prilazo.alto.browser.ui.home.controls.model.IptvData

interface JSListener {

    fun setIptvPlayer(iptvData: IptvData)
}
