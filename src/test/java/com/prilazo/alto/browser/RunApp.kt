package com.prilazo.alto.browser

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The start: `mvn test -Dtest=RunApp -Durl=...` runs the app on the device (see README) and
 * prints what the screen shows, then the page's response through the app's own WebViewClient.
 */
@RunWith(DeviceRunner::class)
class RunApp {

    @Test
    fun run() {
        val url = System.getProperty("url").orEmpty()
        var versionLine = ""
        val activity = launch(url) { activity ->
            activity.onSplashVersionLine { versionLine = it }
        }.get()
        println("Splash: $versionLine")
        println("Destination: ${activity.home.javaClass.simpleName}")
        val webView = activity.webView
        if (url.isEmpty()) {
            println("No url given: the WebView shows an empty page (loaded \"${shadowOf(webView).lastLoadedUrl}\")")
            return
        }
        println("WebView loaded: ${shadowOf(webView).lastLoadedUrl}")
        val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request(url))
        println(
            response?.let { "Page: ${it.statusCode} ${it.mimeType} ${it.data.readBytes().size} bytes" }
                ?: "Page: not intercepted, left to the WebView"
        )
    }
}
