/*
 * Serves a request from a local file that the dynamic cache loader maps to its URL. The MIME type
 * is guessed from the URL and the encoding is left empty. It returns null, so the caller loads
 * normally, when no dynamic cache file is configured, when the URL has no match, or when the
 * matched file does not exist.
 */
package com.prilazo.alto.browser.component.cache.web.interceptor.impl

import android.webkit.WebResourceResponse

import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.web.interceptor.CacheInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.data.InterceptorRequest
import com.prilazo.alto.browser.component.cache.web.url.DynamicCacheLoader
import com.prilazo.alto.browser.component.cache.web.url.ExtensionUtils

import java.io.FileInputStream

class DynamicInterceptor(private val cacheConfiguration: CacheConfiguration) : CacheInterceptor {

    /**
     * Created on first use, so lookups that never log build no logger.
     */
    private val logger: Logger by lazy {
        val config = AndroidLoggerConfiguration(this@DynamicInterceptor)
        LoggerFactory.getLogger(config)
    }

    override fun getResponse(interceptorRequest: InterceptorRequest): WebResourceResponse? {
        cacheConfiguration.dynamicCacheFile?.let {
            val resultFile = DynamicCacheLoader.getInstance().getResByUrl(it, interceptorRequest.url)
            if (resultFile != null) {
                // Logged before the existence check, so this message also appears for a matched
                // file that is missing.
                logger.log(Level.Debug, "from dynamic file: ${interceptorRequest.url}")
                val contentType = ExtensionUtils.getMimeTypeFromUrl(interceptorRequest.url)
                if (resultFile.exists()) {
                    return WebResourceResponse(contentType, "", FileInputStream(resultFile))
                }
            }
        }
        return null
    }

}
