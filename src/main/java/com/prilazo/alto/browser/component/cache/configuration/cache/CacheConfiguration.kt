/*
 * Settings read by cache code: extension rules, size, Normal or Force mode, a file and an optional
 * second file.
 */
package com.prilazo.alto.browser.component.cache.configuration.cache

import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import java.io.File

interface CacheConfiguration {

  val extension: CacheExtensionConfig

  val size: Long

  val type: CacheType

  val file: File

  val dynamicCacheFile: File?
}
