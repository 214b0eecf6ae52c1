package com.prilazo.alto.browser.component.cache.configuration.cache

import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import java.io.File

interface CacheConfiguration {

  fun getExtension(): CacheExtensionConfig

  fun getSize(): Long

  fun getType(): CacheType

  fun getFile(): File

  fun getDynamicCacheFile(): File
}
