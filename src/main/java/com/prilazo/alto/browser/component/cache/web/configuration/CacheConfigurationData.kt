/*
 * Holds cache settings: a cache directory and an optional dynamic cache file, with defaults of the
 * Force cache type and DefaultCacheExtensions.
 */
package com.prilazo.alto.browser.component.cache.web.configuration

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.cache.CacheExtensionConfig
import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import com.prilazo.alto.browser.component.cache.configuration.cache.impl.DefaultCacheExtensions
import java.io.File

data class CacheConfigurationData(
    override val file: File,
    override val dynamicCacheFile: File?,
    // 10 GiB
    override val size: Long = 10737418240L,
    override val type: CacheType = CacheType.Force,
    override val extension: CacheExtensionConfig = DefaultCacheExtensions()
) : CacheConfiguration
