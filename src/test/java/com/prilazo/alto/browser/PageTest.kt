/*
 * Tests of the home page's WebView. After launch it must have loaded the url with the app's own
 * clients, download listener and JavaScript bridge. Page events drive the view model's loading
 * flag, and main-frame errors become a toast. Resource requests go through the interceptor to the
 * PageServer, and the same files are served from the disk cache once the server is closed and the
 * network lost. The factory test covers how a url and the cache type pick an interceptor. The last
 * test covers how ConnectionManager follows ConnectivityManager callbacks.
 */
package com.prilazo.alto.browser

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.webkit.WebResourceError
import com.prilazo.alto.browser.arch.component.manager.connection.ImplConnectionInfo
import com.prilazo.alto.browser.component.cache.configuration.cache.CacheConfiguration
import com.prilazo.alto.browser.component.cache.configuration.cache.data.CacheType
import com.prilazo.alto.browser.component.cache.web.WebViewRequestInterceptor
import com.prilazo.alto.browser.component.cache.web.configuration.CacheConfigurationData
import com.prilazo.alto.browser.component.cache.web.interceptor.ImplCacheInterceptorFactory
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.DynamicInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.OkHttpInterceptor
import com.prilazo.alto.browser.component.cache.web.interceptor.impl.ProxyInterceptor
import com.prilazo.alto.browser.domain.common.entities.network.NetworkModel
import com.prilazo.alto.browser.domain.common.entities.network.NetworkState
import com.prilazo.alto.browser.domain.common.entities.network.NetworkType
import com.prilazo.alto.browser.domain.common.manager.connection.ConnectionManager
import com.prilazo.alto.browser.ui.home.HomeFragment
import com.prilazo.alto.browser.ui.home.controls.HtmlControlsJSInterface
import com.prilazo.alto.browser.ui.home.web.AppWebChromeClient
import com.prilazo.alto.browser.ui.home.web.WebViewClient
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(DeviceRunner::class)
class PageTest {

    private val server = PageServer()
    private val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    @After
    fun stopServer() = server.close()

    @Test
    fun homeLoadsTheUrlWithTheAppsClientsAndShowsItsState() {
        val url = server.url("index.html")
        val activity = launch(url).get()
        val webView = activity.webView
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        assertTrue(shadow.webViewClient is WebViewClient)
        assertTrue(shadow.webChromeClient is AppWebChromeClient)
        // The home view model itself is the WebView's download listener.
        assertSame(activity.home.viewModel, shadow.downloadListener)
        assertTrue(shadow.getJavascriptInterface(HomeFragment.JS_INTERFACE_NAME) is HtmlControlsJSInterface)

        shadow.webViewClient.onPageStarted(webView, url, null)
        assertEquals(true, activity.home.viewModel.loading.value)
        shadow.webViewClient.onPageFinished(webView, url)
        assertEquals(false, activity.home.viewModel.loading.value)

        // One connection error is used twice: for a subresource it must show nothing, and for the
        // main frame its description must become the toast.
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        }
        shadow.webViewClient.onReceivedError(webView, request(server.url("favicon.ico"), mainFrame = false), error)
        assertNull(ShadowToast.getTextOfLatestToast())
        shadow.webViewClient.onReceivedError(webView, request(url), error)
        assertEquals("net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pageFilesComeFromTheServerThenFromTheDiskCacheOffline() {
        // Despite no-store, these two files are served offline later as well, so the app's cache
        // does not follow that header.
        server.files["index.html"] = "<html>v1</html>".toByteArray() to mapOf("Cache-Control" to "no-store")
        server.files["style.css"] = "body { color: red; }".toByteArray() to mapOf("Cache-Control" to "no-store")
        server.files["logo.png"] = byteArrayOf(-119, 80, 78, 71, 1, 2, 3) to emptyMap()
        // The mime type each interceptor response must report.
        val types = mapOf("index.html" to "text/html", "style.css" to "text/css", "logo.png" to "image/png")
        val webView = launch(server.url("index.html")).get().webView
        val client = shadowOf(webView).webViewClient
        fun assertServed() = types.forEach { (name, type) ->
            val response = client.shouldInterceptRequest(webView, request(server.url(name)))!!
            assertEquals(200, response.statusCode)
            assertEquals(type, response.mimeType)
            assertArrayEquals(server.files[name]!!.first, response.data.readBytes())
        }

        assertServed()
        // The first pass fetches each file from the server once.
        assertEquals(3, server.requests.size)
        // No request reaching the server carried the interceptor's cache header.
        assertTrue(server.requests.none { it.second.containsKey("WebCacheInterceptor-Key-Cache") })

        // While online a changed file is fetched again, so the new body comes back rather than the
        // stored one.
        server.files["index.html"] = "<html>v2</html>".toByteArray() to emptyMap()
        assertEquals("<html>v2</html>", String(client.shouldInterceptRequest(webView, request(server.url("index.html")))!!.data.readBytes()))

        server.close()
        // Tells every registered network callback that the active network is gone, so the app sees
        // itself as offline.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        // Offline, all three files come back with the same status, mime type and bytes, now from
        // the cache.
        assertServed()
        // A file never fetched while online can't be served; null leaves the request to the
        // WebView.
        assertNull(client.shouldInterceptRequest(webView, request(server.url("never-fetched.css"))))
    }

    @Test
    fun factoryPicksTheInterceptorByUrlAndCacheType() {
        val koin = GlobalContext.get()
        val configuration = koin.get<CacheConfiguration>()
        // Builds a factory from the configured cache settings with only the cache type replaced,
        // so each url can be checked under either type.
        fun interceptorFor(url: String, type: CacheType = CacheType.Force) =
            ImplCacheInterceptorFactory((configuration as CacheConfigurationData).copy(type = type), koin.get(), koin.get(), koin.get())
                .getCacheInterceptor(url)

        // Under Force a stylesheet goes through OkHttp; under Normal no interceptor is chosen for
        // it.
        assertTrue(interceptorFor("http://127.0.0.1:1/app.css") is OkHttpInterceptor)
        assertNull(interceptorFor("http://127.0.0.1:1/app.css", CacheType.Normal))
        // Media such as mp4 goes through the proxy interceptor.
        assertTrue(interceptorFor("http://127.0.0.1:1/movie.mp4") is ProxyInterceptor)
        // file urls and paths without an extension get no interceptor.
        assertNull(interceptorFor("file:///sdcard/app.css"))
        assertNull(interceptorFor("http://127.0.0.1:1/page"))

        // A file in the dynamic cache folder makes the matching url under static/ come from disk,
        // while a name that only ends the same way still goes to OkHttp.
        File(configuration.dynamicCacheFile, "js/app.js").apply { parentFile!!.mkdirs() }.writeText("var served = 1;")
        assertTrue(interceptorFor("http://127.0.0.1:1/static/js/app.js") is DynamicInterceptor)
        assertTrue(interceptorFor("http://127.0.0.1:1/static/js/myapp.js") is OkHttpInterceptor)
        // The full interceptor serves the dynamic file even for a port nothing listens on.
        val response = koin.get<WebViewRequestInterceptor>().interceptRequest("http://127.0.0.1:1/static/js/app.js")!!
        assertEquals("var served = 1;", String(response.data.readBytes()))
    }

    @Test
    fun connectionFollowsTheDevicesNetwork() {
        val manager = GlobalContext.get().get<ConnectionManager>()
        // The device starts out connected.
        assertTrue(manager.isConnected())
        // A wifi network with id 7 is announced; the current network must then report id 7,
        // connected, wifi, and the device's MAC and IP addresses.
        val wifi: Network = ShadowNetwork.newInstance(7)
        shadowOf(connectivity).setNetworkCapabilities(
            wifi, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        )
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(wifi) }
        val info = ImplConnectionInfo()
        assertEquals(NetworkModel(7, NetworkState.CONNECTED, NetworkType.WIFI, info.MACAddress, info.IPAddress), manager.currentNetwork)

        // Losing the network leaves the manager disconnected with state LOST, and setConnected can
        // set the connected flag back to true.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(wifi) }
        assertFalse(manager.isConnected())
        assertEquals(NetworkState.LOST, manager.network.value.networkState)
        manager.setConnected(true)
        assertTrue(manager.isConnected())
    }
}
