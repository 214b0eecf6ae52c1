/*
 * Tests of how the app reports failures. Coroutine crashes in the home screen and in its view
 * model must be logged without finishing the activity. The ErrorHandler shows a Common failure
 * that carries a throwable and only logs the other kinds. ErrorDialog shows its message.
 * Koin-provided loggers tag lines with their class, honour a disabled configuration and write to a
 * log file. Assertions read Robolectric's captured log, its toasts and dialogs, and the window's
 * view tree.
 */
package com.prilazo.alto.browser

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilazo.alto.browser.arch.component.error.ErrorHandler
import com.prilazo.alto.browser.arch.component.error.ErrorView
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.component.logger.impl.xlog.LauncherFileManager
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.arch.ui.view.error.ErrorDialog
import com.prilazo.alto.browser.domain.common.entities.Failure
import com.prilazo.alto.browser.domain.common.entities.network.NoNetworkFailure
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(DeviceRunner::class)
class ErrorsTest {

    /**
     * Substring match on Robolectric's captured log at the given priority, so the surrounding
     * format of a log line doesn't matter.
     */
    private fun logged(level: Int, text: String) = ShadowLog.getLogs().any { it.type == level && it.msg.contains(text) }

    /**
     * Collects the text of every TextView under a view, depth first, so a message is found
     * wherever it was placed in the window.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun coroutineFailuresOfAScreenAndItsViewModelAreHandledAndLogged() {
        val activity = launch("").get()
        // Throwing inside both launchers checks that each has a handler: both messages must be
        // logged at ERROR and the activity must keep running.
        activity.home.getLauncher().launch { throw IllegalStateException("screen failed") }
        activity.home.viewModel.launch { throw IllegalStateException("view model failed") }
        // Drains the main looper so that work posted there has run before the log is read.
        idle()
        assertTrue(logged(Log.ERROR, "screen failed"))
        assertTrue(logged(Log.ERROR, "view model failed"))
        assertFalse(activity.isFinishing)

        // showError surfaces as a toast carrying the text unchanged.
        activity.home.showError("page could not load")
        assertEquals("page could not load", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun errorHandlerShowsCommonFailuresWithAMessageAndLogsTheRest() {
        val activity = launch("").get()
        // The handler is built for one activity, which Koin receives as a parameter.
        val handler = GlobalContext.get().get<ErrorHandler> { parametersOf(activity) }
        // A minimal ErrorView anchored on the home fragment's root view.
        val screen = object : ErrorView {
            override val anchorView: View? = activity.home.view
        }
        // A Common failure with a throwable puts that throwable's message into the window.
        handler.parseFailure(Failure.Common(RuntimeException("server unreachable")), screen)
        idle()
        assertTrue(activity.window.decorView.texts().contains("server unreachable"))

        // The next three calls add no visible text. Common without a throwable and
        // NoNetworkFailure are logged at WARN by their toString, and DataSourceException is logged
        // at ERROR with its throwable's message.
        handler.parseFailure(Failure.Common(), screen)
        handler.parseFailure(NoNetworkFailure, screen)
        handler.parseFailure(Failure.DataSourceException(RuntimeException("no launcher data")), screen)
        idle()
        assertTrue(logged(Log.WARN, "Common(throwable=null)"))
        assertTrue(logged(Log.WARN, "NoNetworkFailure"))
        assertTrue(logged(Log.ERROR, "no launcher data"))
        // There is still exactly one visible copy of the first message, so the later failures
        // showed nothing new with that text.
        assertEquals(1, activity.window.decorView.texts().count { it == "server unreachable" })
    }

    @Test
    fun errorDialogShowsItsMessage() {
        val activity = launch("").get()
        // The dialog is created, given its message and then shown; ShadowDialog then returns it as
        // the latest dialog.
        ErrorDialog(activity).apply {
            create()
            setMessage("Something went wrong")
            show()
        }
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        assertEquals("Something went wrong", shown.findViewById<TextView>(R.id.errorDialogMessage).text.toString())
    }

    @Test
    fun loggersLogUnderTheirClassWhenEnabledAndReachTheHourlyFile() {
        // Koin builds the logger for the object passed as a parameter, here the test itself, which
        // gives the class name checked below.
        val logger = GlobalContext.get().get<Logger> { parametersOf(this) }
        assertEquals("AltoBrowser ErrorsTest", logger.configuration.className)
        // nanoTime makes the line unique, so a line from another test or run can't satisfy the
        // checks.
        val line = "kiosk log line ${System.nanoTime()}"
        logger.log(Level.Info, line)
        // A per-call configuration with isEnabled false overrides the logger's own, so this line
        // must not reach the log.
        logger.log(Level.Info, "dropped $line", configuration = AndroidLoggerConfiguration(this, isEnabled = false))
        assertTrue(logged(Log.INFO, line))
        assertFalse(logged(Log.INFO, "dropped $line"))

        // The file may be written after the call returns, so the test polls every 50 ms for up to
        // five seconds.
        val end = System.currentTimeMillis() + 5_000
        // Only files whose names start with Signage_ in the logger's folder count; listFiles
        // returns null while the folder is missing, hence orEmpty.
        fun inFile() = LauncherFileManager.getLogFolder().listFiles().orEmpty().any { it.name.startsWith("Signage_") && it.readText().contains(line) }
        while (!inFile() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(inFile())
    }
}
