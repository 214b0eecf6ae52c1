/*
 * Stand-in for the maker's media proxy-cache library (no registry serves it). It keeps media
 * copies under the app's cache folder "video-cache", each named by the MD5 of its URL plus the
 * URL's extension, and hands out the file:// URL of a copy that exists, else the URL unchanged.
 */
package com.prilazo.alto.proxy

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.security.MessageDigest

class HttpProxyCacheServer(context: Context) {

    private val cacheRoot = File(context.cacheDir, "video-cache")

    fun getProxyUrl(url: String): String {
        val cached = File(cacheRoot, cacheName(url))
        return if (cached.isFile) Uri.fromFile(cached).toString() else url
    }

    private fun cacheName(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (extension.isNullOrEmpty()) name else "$name.$extension"
    }
}
