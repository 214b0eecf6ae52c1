/*
 * Contract for caching strategies: turn a request into a response, or null to decline.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor

import android.webkit.WebResourceResponse

import com.prilazo.alto.browser.component.cache.web.interceptor.data.InterceptorRequest

interface CacheInterceptor {
    fun getResponse(interceptorRequest: InterceptorRequest): WebResourceResponse?
}
