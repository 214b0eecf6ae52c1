/*
 * Tests of how LocaleManager chooses and switches the app language. The current language is the
 * saved one if it is listed, else the system one if it is listed, else the first listed, which is
 * English here. setNewLocale stores the choice encrypted, applies it to the default Locale and to
 * the application's configuration, and notifies listeners. Activities started later and later
 * configuration changes keep the chosen language.
 */
package com.prilazo.alto.browser

import android.content.res.Configuration
import com.prilazo.alto.browser.component.locale.ApplicationLanguage
import com.prilazo.alto.browser.component.locale.LocaleChangeListener
import com.prilazo.alto.browser.component.locale.LocaleManager
import com.prilazo.alto.browser.data.local.source.locale.LocalePreferences
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(DeviceRunner::class)
class LocaleTest {

    private val application = RuntimeEnvironment.getApplication()
    private val localeManager: LocaleManager get() = GlobalContext.get().get()

    @Test
    @Config(qualifiers = "es")
    fun systemLanguageWhenListedAndNothingSaved() {
        // Nothing is saved and the system qualifier is Spanish, so Spanish is chosen.
        assertEquals("es", localeManager.currentLanguage.language)
    }

    @Test
    @Config(qualifiers = "fr")
    fun firstListedLanguageForAnUnlistedSystemOrSavedOne() {
        // French is not listed, so English, the first listed language, is used; a saved Spanish
        // then wins, and a saved German, which is not listed, falls back to English.
        assertEquals("en", localeManager.currentLanguage.language)
        GlobalContext.get().get<LocalePreferences>().setCurrentLanguage("es")
        assertEquals("es", localeManager.currentLanguage.language)
        GlobalContext.get().get<LocalePreferences>().setCurrentLanguage("de")
        assertEquals("en", localeManager.currentLanguage.language)
    }

    @Test
    @Config(qualifiers = "es")
    fun savedLanguageWinsOverTheSystems() {
        // A saved English overrides the Spanish system locale.
        GlobalContext.get().get<LocalePreferences>().setCurrentLanguage("en")
        assertEquals("en", localeManager.currentLanguage.language)
    }

    @Test
    fun newLocaleIsSavedEncryptedAppliedAndHeardAndNewActivitiesGetIt() {
        val heard = mutableListOf<ApplicationLanguage>()
        val listener = object : LocaleChangeListener {
            override fun localeChanged(applicationLanguage: ApplicationLanguage) {
                heard += applicationLanguage
            }
        }
        // Registered before the change, so it hears exactly one notification.
        localeManager.addListener(listener)
        val spanish = localeManager.getLanguageByCode("es")
        localeManager.setNewLocale(application, spanish)

        assertEquals(listOf("es"), heard.map { it.language })
        assertEquals(Locale("es"), Locale.getDefault())
        assertEquals(Locale("es"), application.resources.configuration.locales[0])
        // The raw preferences file must contain neither the key name nor the plain value.
        val stored = File(application.applicationInfo.dataDir, "shared_prefs/alto_secured.xml").readText()
        assertFalse(stored.contains("key_language"))
        assertFalse(stored.contains(">es<"))

        // An activity started after the switch gets Spanish resources and the title string from
        // the application's resources.
        val activity = launch("").get()
        assertEquals(Locale("es"), activity.resources.configuration.locales[0])
        assertEquals(application.getString(R.string.app_name), activity.title)

        // Simulates a system-wide change to French; the application must still be Spanish
        // afterwards.
        application.resources.updateConfiguration(Configuration(application.resources.configuration).apply { setLocale(Locale.FRENCH) }, null)
        application.onConfigurationChanged(application.resources.configuration)
        assertEquals(Locale("es"), application.resources.configuration.locales[0])

        // After the listener is removed, the switch back to English is not heard, so the list
        // keeps its single entry.
        localeManager.removeListener(listener)
        localeManager.setNewLocale(application, localeManager.getLanguageByCode("en"))
        assertEquals(1, heard.size)
    }
}
