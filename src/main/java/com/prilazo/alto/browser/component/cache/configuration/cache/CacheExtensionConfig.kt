/*
 * Rules classifying a file extension as cacheable, media, or HTML.
 */
package com.prilazo.alto.browser.component.cache.configuration.cache

interface CacheExtensionConfig {
  fun cacheable(extension: String): Boolean

  fun isMedia(extension: String): Boolean

  fun isHtml(extension: String): Boolean
}
