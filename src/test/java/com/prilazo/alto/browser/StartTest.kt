/*
 * Checks the app's start-up and navigation under DeviceRunner. The first test reads App Startup
 * and Koin state right after the application exists, then launches MainActivity to see the splash
 * version line and the Home destination. The second test sends router commands through the home
 * screen and reads the NavController's back stack after each idle(). The suppressed visibility
 * errors let the code read Koin's module mappings and instance registry, which are internal to
 * Koin.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prilazo.alto.browser

import androidx.navigation.ActionOnlyNavDirections
import androidx.startup.AppInitializer
import com.prilazo.alto.browser.arch.router.command.Command
import com.prilazo.alto.browser.arch.router.command.NavDirection
import com.prilazo.alto.browser.component.initialization.lifecycle.LifecycleInitializer
import com.prilazo.alto.browser.component.initialization.logger.LoggerInitializer
import com.prilazo.alto.browser.component.locale.LocaleManager
import com.prilazo.alto.browser.di.appModule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

@RunWith(DeviceRunner::class)
class StartTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun startsThroughAppStartupAndKoinIntoSplashThenHome() {
        val application = RuntimeEnvironment.getApplication()
        val startup = AppInitializer.getInstance(application)
        // isEagerlyInitialized is true only for initializers run during App Startup's start-up
        // pass, not for those created later on demand.
        assertTrue(startup.isEagerlyInitialized(LoggerInitializer::class.java))
        assertTrue(startup.isEagerlyInitialized(LifecycleInitializer::class.java))
        // its dependencies: ScriptsInitializer made the player's script folder, KoinInitializer started Koin
        assertTrue(File(application.applicationInfo.dataDir, "app_vlc").isDirectory)
        val koin = GlobalContext.get()
        // Counts the modules whose every mapping key is in Koin's instance registry. A module with
        // one key missing would drop the count below appModule.size.
        assertEquals(appModule.size, appModule.count { module -> module.mappings.keys.all { koin.instanceRegistry.instances.containsKey(it) } })
        assertTrue(koin.get<LocaleManager>().languages.isNotEmpty())

        var versionLine = ""
        val activity = launch("") { main ->
            main.onSplashVersionLine { versionLine = it }
        }.get()
        assertEquals("Version 1.0.0", versionLine)
        assertEquals(R.id.HomeFragment, activity.getNavController().currentDestination?.id)
    }

    @Test
    fun routerFollowsTheScreensCommands() {
        val activity = launch("").get()
        val navController = activity.getNavController()
        // Navigating to Home while on Home stacks a second entry, so the previous entry is Home,
        // and Back pops it.
        activity.home.navigate(NavDirection.ResID(R.id.HomeFragment))
        idle()
        assertEquals(R.id.HomeFragment, navController.previousBackStackEntry?.destination?.id)
        activity.home.navigate(Command.Back)
        idle()
        assertNull(navController.previousBackStackEntry)

        // Replace leaves a single entry. Direction then pushes a second Home, and BackTo with
        // inclusive true brings the stack back to one Home entry.
        activity.home.navigate(NavDirection.Replace(toHome))
        idle()
        assertNull(navController.previousBackStackEntry)
        activity.home.navigate(NavDirection.Direction(toHome))
        activity.home.navigate(NavDirection.BackTo(R.id.HomeFragment, inclusive = true))
        idle()
        assertEquals(R.id.HomeFragment, navController.currentDestination?.id)
        assertNull(navController.previousBackStackEntry)

        assertFalse(activity.isFinishing)
        // Checked without idle(), so Close marks the activity finishing during the call.
        activity.home.navigate(Command.Close)
        assertTrue(activity.isFinishing)
    }

    /**
     * Set when the instance is constructed, before any test method runs, so placing it after the
     * tests is fine.
     */
    private val toHome = ActionOnlyNavDirections(R.id.HomeFragment)
}
