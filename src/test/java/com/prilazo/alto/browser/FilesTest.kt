/*
 * Tests of downloads, of the page's file chooser, permission requests and console messages, and of
 * back navigation, all against a local PageServer that is closed after each test. Downloads start
 * through the WebView's download listener or through DownloadFileManager and land in the
 * FileManager's downloads folder. The chooser test adds fake camera and picker apps to the package
 * manager and returns results through the home screen's onActivityResult. waitFor drains the main
 * looper between polls so work posted there can go on while the test waits.
 */
package com.prilazo.alto.browser

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prilazo.alto.browser.domain.component.manager.download.DownloadFileManager
import com.prilazo.alto.browser.domain.component.manager.file.FileEnvironmentDir
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import com.prilazo.alto.browser.domain.entities.download.Download
import com.prilazo.alto.browser.ui.main.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(DeviceRunner::class)
class FilesTest {

    /**
     * JUnit builds one test instance per test, so each test gets a new server, which stopServer
     * closes.
     */
    private val server = PageServer()
    /**
     * Resolved from Koin on each access rather than once, so each use gets the instance Koin
     * currently holds.
     */
    private val fileManager: FileManager get() = GlobalContext.get().get()
    private val downloads get() = fileManager.getExternalDir(FileEnvironmentDir.DOWNLOADS)

    @After
    fun stopServer() = server.close()

    /**
     * Polls for up to ten seconds, draining the main looper and sleeping 20 ms between checks. On
     * timeout it returns without failing and leaves the assertions that follow to report it; it
     * drains once more at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    @Test
    fun pageDownloadsLandInTheDownloadsFolderNamedFromTheirUrl() {
        server.files["report.pdf"] = byteArrayOf(37, 80, 68, 70, 1) to emptyMap()
        server.files["notes.txt"] = "notes".toByteArray() to emptyMap()
        val webView = launch(server.url("index.html")).get().webView
        val listener = shadowOf(webView).downloadListener
        // Two existing files and one path the server answers with 404, each started through the
        // same listener a page download would use.
        listOf("report.pdf", "notes.txt", "missing.txt").forEach {
            // User agent, mime type and declared length are the same for all three downloads.
            listener.onDownloadStart(server.url(it), "agent", null, "application/octet-stream", 5)
        }
        // Waits for both saved files and for the 404 to appear in the log, since the missing file
        // produces no file.
        waitFor { downloads.listFiles().orEmpty().size == 2 && ShadowLog.getLogs().any { it.msg.contains("404") } }

        // The test fixes only the first character of each saved name, capitalised, and its
        // extension; for example report.pdf must be saved as a .pdf file whose name starts with R.
        val files = downloads.listFiles()!!.associateBy { it.name.first() to it.extension }
        assertEquals(setOf('R' to "pdf", 'N' to "txt"), files.keys)
        assertArrayEquals(server.files["report.pdf"]!!.first, files['R' to "pdf"]!!.readBytes())
        assertEquals("notes", files['N' to "txt"]!!.readText())
        // The missing file's failure is logged at ERROR in a message containing the status code.
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.contains("404") })

        // DownloadFileManager is also called directly with two downloads; its results must keep
        // the given ids in their given order.
        val results = runBlocking {
            GlobalContext.get().get<DownloadFileManager>().downloadFile(arrayOf(Download("1", server.url("notes.txt")), Download("2", server.url("report.pdf"))))
        }
        assertEquals(listOf("1", "2"), results.map { it.id })
        // Each result's file is in the same downloads folder and is not empty.
        assertTrue(results.all { it.file.parentFile == downloads && it.file.length() > 0 })

        // with external storage gone, clearing the folders leaves the app's own files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN)
        // A file in the app's internal files folder, which deleteFiles must leave in place.
        val own = File(RuntimeEnvironment.getApplication().filesDir, "own.txt").apply { writeText("own") }
        // deleteFiles reports success even while external storage is in an unknown state.
        assertTrue(fileManager.deleteFiles())
        assertTrue(own.exists())
    }

    @Test
    @Config(shadows = [PickedFileShadow::class])
    fun fileInputOffersCameraCaptureAndHandsTheResultBackToThePage() {
        // a phone's camera and file picker
        listOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Intent(MediaStore.ACTION_VIDEO_CAPTURE), Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).forEach {
            // Each of the three intents resolves to one fake app, so the device offers camera apps
            // for photo and video and a picker for images.
            shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(it, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.example.apps"; name = "App" }
            })
        }
        val activity = launch(server.url("index.html")).get()
        val chromeClient = shadowOf(activity.webView).webChromeClient
        val received = mutableListOf<Array<Uri>?>()
        // The page asks for a single image with capture allowed; createIntent is the picker
        // intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = true
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // One round: the client must accept the request and start an ACTION_CHOOSER activity, and
        // the result is then passed to the home screen.
        fun choose(resultCode: Int, data: Intent?) {
            assertTrue(chromeClient.onShowFileChooser(activity.webView, ValueCallback { received += it }, params))
            // nextStartedActivityForResult takes the intent off the shadow's queue, so each call
            // sees only the next started activity.
            assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.action == Intent.ACTION_CHOOSER)
            activity.home.onActivityResult(0, resultCode, data)
        }

        // A picked content uri arrives as the result data and must reach the page's callback
        // unchanged.
        choose(Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked/file.png")))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // Nothing else was started after the chooser.
        assertNull(chooser)
        assertEquals(listOf("content://picked/file.png"), received.single()!!.map { it.toString() })

        received.clear()
        // Second round, started by hand so the chooser's extra intents can be inspected.
        assertTrue(chromeClient.onShowFileChooser(activity.webView, ValueCallback { received += it }, params))
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val initial = started.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        // Photo and video capture are offered as initial intents, in that order, because both
        // resolved above.
        assertEquals(listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE), initial.map { it.action })
        @Suppress("DEPRECATION")
        val photo = initial[0].getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.prilazo.alto.browser.provider", photo.authority)
        assertTrue(photo.path!!.contains(FileEnvironmentDir.PICTURES.dir))
        // A camera returns RESULT_OK with no data; the page must then receive the uri the app
        // prepared for the photo.
        activity.home.onActivityResult(0, Activity.RESULT_OK, null)
        assertEquals(listOf(photo), received.single()!!.toList())

        received.clear()
        // Cancel answers the page with null, recorded as a single null entry; WebView expects the
        // callback to be called even then.
        choose(Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), received)

        // a device with a file picker and no camera app
        listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE).forEach {
            // With the camera apps removed only the picker is left, and choosing a file must still
            // work.
            shadowOf(activity.packageManager).removeResolveInfosForIntent(Intent(it), "com.example.apps")
        }
        received.clear()
        choose(Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked/file.png")))
        assertEquals(listOf("content://picked/file.png"), received.single()!!.map { it.toString() })

        val answers = mutableListOf<String>()
        // A page asking for video capture is denied: deny is called and grant is not.
        chromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(server.url(""))
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<out String>) {
                answers += resources
            }
            override fun deny() {
                answers += "denied"
            }
        })
        assertEquals(listOf("denied"), answers)
        // Console messages from the page must appear in the log.
        chromeClient.onConsoleMessage(ConsoleMessage("page says hello", "index.html", 3, ConsoleMessage.MessageLevel.LOG))
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("page says hello") })
    }

    @Test
    fun backGoesBackInThePageElseClosesTheScreen() {
        val activity: MainActivity = launch(server.url("index.html")).get()
        // With history, back calls goBack once and keeps the activity open; without history, back
        // makes no further goBack call and finishes the activity.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(activity.webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
