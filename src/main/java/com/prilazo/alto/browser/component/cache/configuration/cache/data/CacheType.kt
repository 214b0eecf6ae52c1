/*
 * Two cache modes, Normal and Force, exposed through CacheConfiguration.type.
 */
package com.prilazo.alto.browser.component.cache.configuration.cache.data

enum class CacheType {
  Normal,
  Force,
}
