/*
 * Reads the version name of the separate player package instead of this app's own package.
 */
package com.prilazo.alto.browser.component.manager.applications.impl

import android.content.Context

class PlayerApplication(context: Context) : BrowserApplication(context, PACKAGE_NAME) {

    companion object {
        const val PACKAGE_NAME = "com.prilazo.alto.player"
    }
}
