@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.arch.component.error.ErrorHandler
import com.prilazo.alto.browser.arch.logger.Logger
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

// Registers factory definitions for the logger and the error handler in the root scope.
internal object ToolsLazyClosure : Function1<Module, Unit> {
    override fun invoke(p: Module) {
        val localLoggerDefinition1 = ToolsLazyClosure1x1
        val localLoggerDefinition2 = Kind.Factory
        val localList3 = emptyList<KClass<*>>()
        val localBeanDefinition4 = BeanDefinition<com.prilazo.alto.browser.arch.logger.Logger>(
            ScopeRegistry.rootScopeQualifier,
            com.prilazo.alto.browser.arch.logger.Logger::class,
            null,
            localLoggerDefinition1,
            localLoggerDefinition2,
            localList3
        )
        val localInstanceFactory5 = FactoryInstanceFactory(localBeanDefinition4)
        p.saveMapping(
            indexKey(
                localBeanDefinition4.primaryType,
                null,
                localBeanDefinition4.scopeQualifier
            ), localInstanceFactory5
        )

        val localErrorHandlerDefinition1 = ToolsLazyClosure1x2
        val localErrorHandlerDefinition2 = Kind.Factory
        val localEmptyList: List<KClass<*>> = emptyList()
        val localBeanDefinition2 = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ErrorHandler::class,
            null,
            localErrorHandlerDefinition1,
            localErrorHandlerDefinition2,
            localEmptyList
        )
        val localFactoryInstanceFactory: FactoryInstanceFactory<*> =
            FactoryInstanceFactory(localBeanDefinition2)
        p.saveMapping(
            indexKey(
                localBeanDefinition2.primaryType,
                null,
                localBeanDefinition2.scopeQualifier
            ), localFactoryInstanceFactory
        )

    }
}
