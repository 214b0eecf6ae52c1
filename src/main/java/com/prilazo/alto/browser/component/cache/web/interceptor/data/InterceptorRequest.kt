/*
 * Carries a URL and a header map that interceptors may add to.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor.data

data class InterceptorRequest(
    val url: String,
    val headers: MutableMap<String, String>,
)
