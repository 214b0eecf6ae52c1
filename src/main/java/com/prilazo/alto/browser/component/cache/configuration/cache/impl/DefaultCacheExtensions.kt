/*
 * Fixed extension tables behind CacheExtensionConfig, where HTML, images, scripts, styles, fonts
 * and text formats are cacheable and audio and video are only classed as media. Each check rejects
 * blank input, then lowercases and trims before lookup, so " PNG " counts as cacheable.
 */
package com.prilazo.alto.browser.component.cache.configuration.cache.impl

import com.prilazo.alto.browser.component.cache.configuration.cache.CacheExtensionConfig

class DefaultCacheExtensions : CacheExtensionConfig {
  private val htmlExtensions = hashSetOf("html", "htm")
  private val imageExtensions =
      hashSetOf("png", "jpg", "jpeg", "bmp", "webp", "gif", "svg", "ico")

  /**
   * Union of the HTML, image and listed text and asset sets, without any media extension, so
   * cacheable("mp4") is false.
   */
  private val caching =
      htmlExtensions +
          imageExtensions +
          hashSetOf("js", "css", "ttf", "woff", "woff2", "otf", "eot", "xml", "json", "txt", "text", "conf")

  private val mediaExtensions = hashSetOf("mp4", "mp3", "ogg", "avi", "wmv", "flv", "rmvb", "3gp")


  override fun cacheable(extension: String): Boolean {
    if (extension.isBlank()) {
      return false
    }
    return caching.contains(extension.lowercase().trim())
  }

  override fun isMedia(extension: String): Boolean {
    if (extension.isBlank()) {
      return false
    }
    return mediaExtensions.contains(extension.lowercase().trim())
  }

  override fun isHtml(extension: String): Boolean {
    if (extension.isBlank()) {
      return false
    }
    return htmlExtensions.contains(extension.lowercase().trim())
  }
}
