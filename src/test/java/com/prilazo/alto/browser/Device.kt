/*
 * Test helpers that drive the app under Robolectric much as a device would. launch installs the
 * launcher's content provider, starts MainActivity with a url extra and drains the main looper.
 * The home and webView extensions reach the home fragment and its WebView in a launched activity.
 * request builds a fake GET request to hand to the WebView client. PageServer serves in-memory
 * files over local HTTP and records each request. lazyValue reads private lazy properties by
 * reflection.
 */
package com.prilazo.alto.browser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prilazo.alto.browser.ui.home.HomeFragment
import com.prilazo.alto.browser.ui.main.MainActivity
import com.prilazo.alto.browser.ui.splash.SplashFragment
import device.launcher.LauncherDataProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as the launcher does (intent extra "url"), with the launcher's provider installed. */
fun launch(url: String?, before: (MainActivity) -> Unit = {}): ActivityController<MainActivity> {
    // Registered before the activity is built, so anything the app reads from the launcher
    // provider while starting finds it.
    Robolectric.setupContentProvider(LauncherDataProvider::class.java, LauncherDataProvider.AUTHORITY)
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    // A null url adds no extra at all, while an empty string is passed on as the extra.
    url?.let { intent.putExtra("url", it) }
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    // before runs on the created but not yet set-up activity, which is the point where hooks such
    // as onSplashVersionLine must be registered.
    before(controller.get())
    // setup moves the activity through creation to resumed and visible; idle then runs whatever
    // was posted to the main looper.
    controller.setup()
    idle()
    return controller
}

/** Hands over the splash's version line as the splash leaves (call before the activity is set up). */
fun MainActivity.onSplashVersionLine(read: (String) -> Unit) {
    // The true flag makes the callback also see fragments in child fragment managers, so a splash
    // nested inside a navigation host is caught.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            // Read in onFragmentStopped while the fragment's view still exists, so requireView
            // does not throw.
            if (f is SplashFragment) read(f.requireView().findViewById<TextView>(R.id.splashSubtitleAppVersion).text.toString())
        }
    }, true)
}

/**
 * Runs every main-looper task that is due now, so posted work finishes before the next assertion.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The cast throws if the primary navigation fragment is not a HomeFragment, and the !! throws if
 * the host fragment is missing.
 */
val MainActivity.home: HomeFragment
    get() = supportFragmentManager.findFragmentById(R.id.mainHostNavFragment)!!
        .childFragmentManager.primaryNavigationFragment as HomeFragment

val MainActivity.webView: WebView
    get() = findViewById(R.id.homeWebContainer)

/** A request as the WebView hands it to its client. */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): MutableMap<String, String> = mutableMapOf()
}

/** A page server on 127.0.0.1: path -> body and headers; records each request's headers. */
class PageServer : AutoCloseable {
    /**
     * Keys are paths without the leading slash; each value pairs the body with extra response
     * headers.
     */
    val files = java.util.concurrent.ConcurrentHashMap<String, Pair<ByteArray, Map<String, String>>>()
    val requests = java.util.concurrent.CopyOnWriteArrayList<Pair<String, com.sun.net.httpserver.Headers>>()
    /**
     * Port 0 lets the system pick a free port, which url reads back; backlog 0 means the system
     * default.
     */
    private val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The request is recorded before the lookup, so paths that end in a 404 are counted too.
        createContext("/") { exchange ->
            requests += exchange.requestURI.path to exchange.requestHeaders
            val file = files[exchange.requestURI.path.removePrefix("/")]
            file?.second?.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            // A length of -1 tells HttpServer that no body follows, which is used for a missing
            // file; a found file gets 200 and its exact byte count.
            exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.first?.size?.toLong() ?: -1)
            // use closes the body stream, which ends the exchange even when nothing was written.
            exchange.responseBody.use { out -> file?.let { out.write(it.first) } }
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    /**
     * Stops without delay; after this, requests to the server's url fail, which PageTest uses to
     * go offline.
     */
    override fun close() = server.stop(0)
}

/** The value behind a private `by lazy` property (the player the screen made, the engine the player made). */
@Suppress("UNCHECKED_CAST")
fun <T> Any.lazyValue(name: String): T =
    (javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(this) as Lazy<T>).value
