/*
 * Adds the Logger and ErrorHandler definitions to a module by hand, through Koin internals that
 * the suppressions make reachable. Each is a factory kind, so every injection runs its definition
 * again with that caller's parameters. The definitions are never added to eagerInstances, so
 * nothing is built when the module loads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prilazo.alto.browser.di

import com.prilazo.alto.browser.arch.component.error.ErrorHandler
import com.prilazo.alto.browser.arch.logger.Logger
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

// Registers factory definitions for the logger and the error handler in the root scope.
internal object LazyModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        val loggerBean = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            Logger::class,
            null,
            LoggerDefinition,
            Kind.Factory,
            emptyList()
        )
        // The index key is the type, with no qualifier, in the root scope; a second definition
        // under the same key replaces this one.
        module.saveMapping(
            indexKey(
                loggerBean.primaryType,
                null,
                loggerBean.scopeQualifier
            ), FactoryInstanceFactory(loggerBean)
        )

        // Built the same way as the logger definition, but with ErrorHandlerDefinition as the
        // builder.
        val errorHandlerBean = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ErrorHandler::class,
            null,
            ErrorHandlerDefinition,
            Kind.Factory,
            emptyList()
        )
        module.saveMapping(
            indexKey(
                errorHandlerBean.primaryType,
                null,
                errorHandlerBean.scopeQualifier
            ), FactoryInstanceFactory(errorHandlerBean)
        )

    }
}
