package com.prilazo.alto.browser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.prilazo.alto.browser.ui.home.HomeFragment
import com.prilazo.alto.browser.ui.main.MainActivity
import device.launcher.LauncherDataProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as the launcher does (intent extra "url"), with the launcher's provider installed. */
fun launch(url: String?, before: (MainActivity) -> Unit = {}): ActivityController<MainActivity> {
    Robolectric.setupContentProvider(LauncherDataProvider::class.java, LauncherDataProvider.AUTHORITY)
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    url?.let { intent.putExtra("url", it) }
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    before(controller.get())
    controller.setup()
    idle()
    return controller
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
