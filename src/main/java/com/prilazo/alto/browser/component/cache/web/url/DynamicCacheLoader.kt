/*
 * Finds a cached file for a URL by searching a file or directory tree for the first file named
 * like the last segment of the URL's path. getResByUrl and getFileByChild call each other once per
 * directory level. getInstance hands out one shared instance.
 */
package com.prilazo.alto.browser.component.cache.web.url

import java.io.File
import java.net.MalformedURLException
import java.net.URL

class DynamicCacheLoader {

    companion object{

        /**
         * Volatile so the double-checked test in getInstance never sees a half-built instance.
         */
        @Volatile
        private var INSTANCE: DynamicCacheLoader? = null

        fun getInstance(): DynamicCacheLoader {
            if (INSTANCE == null) {
                synchronized(DynamicCacheLoader::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = DynamicCacheLoader()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    fun getResByUrl(file: File, url: String?): File? {
        val urlPath = getUrlPath(url)
        if(file.isDirectory){
            file.listFiles()?.forEach { child ->
                val targetFile = getFileByChild(child, url, urlPath)
                if(targetFile != null){
                    return targetFile
                }
            }
        }else{
            val fileName = file.name
            if("/$urlPath".endsWith("/$fileName"))
                return file
        }
        return null
    }

    private fun getFileByChild(child: File, url: String?, urlPath: String): File? {
        if(child.isDirectory){
            val targetFile = getResByUrl(child, url)
            if(targetFile != null){
                return targetFile
            }
        }else{
            val fileName = child.name
            if("/$urlPath".endsWith("/$fileName")){
                return child
            }
        }
        return null
    }

    /**
     * A malformed or null URL yields an empty path, which matches no file with a non-empty name; a
     * bare / is returned unchanged.
     */
    private fun getUrlPath(url: String?): String {
        var urlPath = ""
        try {
            urlPath = URL(url).path
            if(urlPath.startsWith("/")) {
                if (urlPath.length == 1) {
                    return urlPath
                } else {
                    urlPath = urlPath.substring(1)
                }
            }
        } catch(e: MalformedURLException) {
            e.printStackTrace()
        }
        return urlPath
    }
}
