/*
 * Maps two choices to Android's standard public Downloads and Pictures directory names.
 */
package com.prilazo.alto.browser.domain.component.manager.file

import android.os.Environment

enum class FileEnvironmentDir(val dir: String) {

    DOWNLOADS(Environment.DIRECTORY_DOWNLOADS),

    PICTURES(Environment.DIRECTORY_PICTURES)
}
