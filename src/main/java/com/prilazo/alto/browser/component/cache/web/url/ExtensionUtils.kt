/*
 * Derives a file extension from a URL and maps it to a MIME type. It tries the platform
 * MimeTypeMap first, then a small json/js table, and falls back to text/plain last.
 */
package com.prilazo.alto.browser.component.cache.web.url

import android.text.TextUtils
import android.webkit.MimeTypeMap

object ExtensionUtils {
    fun getFileExtensionFromUrl(url: String): String {
        var url: String = url
        var suffix = ""
        if (!TextUtils.isEmpty(url)) {
            // 转换为小写
            url = url.lowercase()
            var fragment = url.lastIndexOf('#')
            if (fragment > 0) {
                url = url.substring(0, fragment)
            }
            fragment = url.lastIndexOf('?')
            if (fragment > 0) {
                url = url.substring(0, fragment)
            }
            fragment = url.lastIndexOf('/')
            if (fragment >= 0) {
                url = url.substring(fragment + 1)
            }
            // 避免请求以/结尾
            if (url.length > 0) {
                // 查找最后一个.出现的位置
                val dotPos = url.lastIndexOf('.')
                // A last segment without a dot, or a URL ending in /, gives an empty extension.
                if (dotPos >= 0) {
                    suffix = url.substring(dotPos + 1)
                }
            }
        }
        return suffix
    }

    fun getMimeTypeFromUrl(url: String): String {
        val fileExt = getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt) ?: run {
            getMimeTypeFromExt(fileExt)
        }
    }

    private fun getMimeTypeFromExt(ext: String): String {
        return when (ext) {
            "json" -> "application/json"
            "js" -> "text/javascript"
            else -> "text/plain"
        }
    }
}
