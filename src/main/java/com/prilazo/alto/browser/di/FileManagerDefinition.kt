/*
 * Koin definition that builds the FileManager from the Android application alone; passed
 * parameters are ignored.
 */
package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.component.manager.file.ImplFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileManagerDefinition : (Scope, ParametersHolder) -> FileManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): FileManager {
        // androidApplication() needs the Android context given to Koin at start-up.
        return ImplFileManager(scope.androidApplication())
    }
}
