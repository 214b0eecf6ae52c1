/*
 * Contract that picks a caching strategy for a URL, or null for none.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor

interface CacheInterceptorFactory {
    fun getCacheInterceptor(url: String): CacheInterceptor?
}
