/*
 * Adds singleton definitions for FileManager and DownloadFileManager to a module through Koin
 * internals. Each gets one SingleInstanceFactory, which is both saved under its type key and, for
 * modules created at start, queued for eager creation. Because they are singletons, the first
 * resolution builds the instance and later ones reuse it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

// Registers singleton definitions for the file and download managers in the root scope.
internal object ManagersModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        val fileManagerBean = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            FileManager::class,
            null,
            FileManagerDefinition,
            Kind.Singleton,
            emptyList()
        )
        // Kept in a variable so the same factory is both mapped and queued, which means a single
        // instance serves both.
        val fileManagerFactory = SingleInstanceFactory(fileManagerBean)
        // Uses the root qualifier directly, the same value the bean was built with.
        module.saveMapping(
            indexKey(
                fileManagerBean.primaryType,
                null,
                ScopeRegistry.rootScopeQualifier
            ), fileManagerFactory
        )
        // The managers module in Tools passes no createdAtStart flag, so Koin's default leaves
        // these to be built on first request.
        if (module._createdAtStart) {
            module.eagerInstances.add(fileManagerFactory)
        }

        val downloadFileManagerBean = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            DownloadFileManager::class,
            null,
            DownloadFileManagerDefinition,
            Kind.Singleton,
            emptyList()
        )
        val downloadFileManagerFactory = SingleInstanceFactory(downloadFileManagerBean)
        // The key uses the bean's scope qualifier, which here is also the root scope.
        module.saveMapping(
            indexKey(
                downloadFileManagerBean.primaryType,
                null,
                downloadFileManagerBean.scopeQualifier
            ), downloadFileManagerFactory
        )
        // Same eager check as for the file manager.
        if (module._createdAtStart) {
            module.eagerInstances.add(downloadFileManagerFactory)
        }

    }
}
