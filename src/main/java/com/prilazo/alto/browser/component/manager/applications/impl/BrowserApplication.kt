/*
 * Reads an installed package's version name once, on first access. By default it reads this app's
 * own package, and it gives an empty string when the version name is null.
 */
package com.prilazo.alto.browser.component.manager.applications.impl

import android.content.Context

open class BrowserApplication(
    private val context: Context,
    private val packageName: String = context.packageName
) {
    /**
     * getPackageInfo throws NameNotFoundException if the package is not installed.
     */
    val version: String by lazy {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
