package com.prilazo.alto.browser.domain.component.manager.file

import android.os.Environment
import java.util.Objects

enum class FileEnvironmentDir(val dir: String) {

    DOWNLOADS(
        Objects.requireNonNull(
            Environment.DIRECTORY_DOWNLOADS,
            "DIRECTORY_DOWNLOADS must not be null"
        )
    ),

    PICTURES(
        Objects.requireNonNull(
            Environment.DIRECTORY_PICTURES,
            "DIRECTORY_PICTURES must not be null"
        )
    )
}
