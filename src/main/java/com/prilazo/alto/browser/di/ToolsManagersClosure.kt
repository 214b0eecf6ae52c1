@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

// Registers singleton definitions for the file and download managers in the root scope.
internal object ToolsManagersClosure : Function1<Module, Unit> {
    override fun invoke(p: Module) {
        val localFileManagerDefinition1 = FileManagerDefinition
        val localFileManagerDefinition2 = Kind.Singleton
        val localList3 = emptyList<KClass<*>>()
        val localBeanDefinition4 = BeanDefinition<FileManager>(
            ScopeRegistry.rootScopeQualifier,
            FileManager::class,
            null,
            localFileManagerDefinition1,
            localFileManagerDefinition2,
            localList3
        )
        val localInstanceFactory5: SingleInstanceFactory<*> = SingleInstanceFactory(
            localBeanDefinition4
        )
        p.saveMapping(
            indexKey(
                localBeanDefinition4.primaryType,
                null,
                ScopeRegistry.rootScopeQualifier
            ), localInstanceFactory5
        )
        if (p._createdAtStart) {
            p.eagerInstances.add(localInstanceFactory5)
        }

        val localDownloadDefinition6 = DownloadFileManagerDefinition
        val localDownloadDefinition7 = Kind.Singleton
        val localList8 = emptyList<KClass<*>>()
        val localBeanDefinition9 = BeanDefinition<DownloadFileManager>(
            ScopeRegistry.rootScopeQualifier,
            DownloadFileManager::class,
            null,
            localDownloadDefinition6,
            localDownloadDefinition7,
            localList8
        )
        val localInstanceFactory10: SingleInstanceFactory<*> = SingleInstanceFactory(
            localBeanDefinition9
        )
        p.saveMapping(
            indexKey(
                localBeanDefinition9.primaryType, null, localBeanDefinition9.scopeQualifier
            ), localInstanceFactory10
        )
        if (p._createdAtStart) {
            p.eagerInstances.add(localInstanceFactory10)
        }

    }
}
