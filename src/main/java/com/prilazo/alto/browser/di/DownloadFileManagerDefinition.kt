/*
 * Koin definition that builds the DownloadFileManager from the Android application and a
 * FileManager taken from the same scope, ignoring any passed parameters.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.manager.download.ImplDownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DownloadFileManagerDefinition : (Scope, ParametersHolder) -> DownloadFileManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): DownloadFileManager {
        // FileManager is resolved without qualifier or parameters, so its default binding must
        // exist.
        return ImplDownloadFileManager(
            scope.androidApplication(),
            scope.get(FileManager::class, null, null)
        )
    }
}
