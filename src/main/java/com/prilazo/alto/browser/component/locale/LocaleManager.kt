/*
 * Keeps the app's supported languages, parsed from a string array resource, and marks exactly one
 * as current, chosen from a stored language tag or else from the system locale. init must run
 * before currentLanguage is read, because it loads the list, registers a preference listener and
 * picks the active language. setNewLocale stores a tag. When the "key_language" preference
 * changes, the listener re-picks the active language and informs every registered
 * LocaleChangeListener. Locales are applied by setting the JVM default and rewriting the
 * configuration of a context's resources, in an SDK-dependent way.
 */
package com.prilazo.alto.browser.component.locale

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import com.prilazo.alto.browser.data.local.source.locale.LocalePreferences
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The locale manager provide access to the current language of the app.
 */
class LocaleManager : KoinComponent {
    private val preferences: LocalePreferences by inject()
    private val logger: Logger by inject { parametersOf(this) }

    /**
     * A list provide all supported language.
     */
    val languages = arrayListOf<ApplicationLanguage>()

    /**
     * Receive locale change.
     */
    private val changeListener = arrayListOf<LocaleChangeListener>()

    /**
     * The current active language.
     */
    val currentLanguage: ApplicationLanguage
        get() {
            // first throws NoSuchElementException when no entry is flagged, for example before
            // init or when the language array is empty.
            return languages.first { it.isCurrentLanguage }
        }

    fun getLanguageByCode(languageCode: String): ApplicationLanguage {
        // An unknown code yields a fresh ApplicationLanguage that is not added to languages, so it
        // can never be flagged as current.
        return languages.firstOrNull { it.language == languageCode }
            ?: ApplicationLanguage(languageCode)
    }

    private fun notifyListener() {
        changeListener.forEach {
            // currentLanguage is looked up again for each listener; a listener added twice is
            // notified twice.
            it.localeChanged(currentLanguage)
        }
    }

    fun addListener(listener: LocaleChangeListener) {
        changeListener.add(listener)
    }

    fun removeListener(listener: LocaleChangeListener) {
        changeListener.remove(listener)
    }

    fun init(application: Application) {
        load(application)
    }

    /**
     * Persist new language and update the resources of the given context.
     *
     * @param context A valid android context.
     */
    fun setNewLocale(context: Context, language: ApplicationLanguage) {
        // Only the given context's resources change here, not its application context as in
        // update; the stored tag also drives the preference listener.
        persistLanguage(language)
        updateResources(context, language.locale)
    }

    internal fun setLocaleInternal(context: Context) {
        update(context, currentLanguage.locale)
    }

    internal fun resetActivityTitle(activity: Activity) {
        try {
            val packageManager = activity.packageManager
            val info = packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
            // A labelRes of 0 means the activity declares no label resource, so the current title
            // is kept.
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes)
            }
        } catch (e: Throwable) {
            logger.log(Level.Error, e.message, e)
        }
    }

    private fun load(context: Context?) {
        if (context != null) {
            loadLanguagesList(context)
            // The listener lives in a field because SharedPreferences holds registered listeners
            // only weakly.
            preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            updateCurrentActiveLocale()
        }
    }

    /**
     * Each entry is pipe-separated as name|language|region|script; "Deutsch|de|DE" gives region
     * "DE" and an empty script, while an entry with fewer than two fields throws.
     */
    private fun parseEntry(line: String, onResult: (ApplicationLanguage) -> Unit) {
        val data = line.split("|")
        val countryName = data[NAME]
        val countryCode = data[LANGUAGE]
        val countryRegion = data.getOrNull(REGION) ?: ""
        val countryScript = data.getOrNull(SCRIPT) ?: ""
        onResult.invoke(ApplicationLanguage(countryCode, countryRegion, countryScript, countryName))
    }

    private fun loadLanguagesList(context: Context) {
        // Cleared first so that repeated loads do not duplicate entries.
        languages.clear()
        context.resources?.apply {
            getStringArray(R.array.languages).forEach {
                parseEntry(it) { language ->
                    languages.add(language)
                }
            }
        }
    }

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "key_language" -> {
                updateCurrentActiveLocale()
                notifyListener()
            }
        }
    }

    private fun updateCurrentActiveLocale() {
        val currentPreferredLanguage = preferences.currentLanguage
        // All flags are reset before one is set, which keeps exactly one current language;
        // languages.first() throws if the list is empty.
        languages.forEach { it.isCurrentLanguage = false }
        val activeLanguage: ApplicationLanguage
        if (currentPreferredLanguage.isNotEmpty()) {
            activeLanguage = languages.firstOrNull {
                // The stored tag must equal an entry's tag exactly; a stale or unknown tag falls
                // back to the first entry in the array.
                it.toLanguageTag() == currentPreferredLanguage
            } ?: languages.first()
        } else {
            activeLanguage = getActiveUserLanguage(languages.first())
        }

        activeLanguage.isCurrentLanguage = true
    }

    private fun persistLanguage(language: ApplicationLanguage) {
        preferences.setCurrentLanguage(language.toLanguageTag())
    }

    private fun getActiveUserLanguage(language: ApplicationLanguage): ApplicationLanguage {
        return try {
            val systemLocale = Resources.getSystem().configuration.getLocaleCompat()
            // Whole tags are compared as strings, so any difference, such as a region present on
            // only one side, misses and the given fallback is returned.
            languages.firstOrNull { it.toLanguageTag() == systemLocale?.toLanguageTag() } ?: language
        } catch (e: Exception) {
            logger.log(Level.Error, e.message, e)
            language
        }
    }

    /**
     * Update context with the provided locale.
     *
     * @param context A valid context.
     * @param locale A valid locale.
     */
    private fun update(context: Context, locale: Locale) {
        updateResources(context, locale)
        val applicationContext = context.applicationContext
        // The application context is updated as well, so resources read through it agree; this is
        // skipped when both are the same object.
        if (applicationContext !== context) updateResources(applicationContext, locale)
    }

    /**
     * Update the resources with the provided locale.
     *
     * @param context A valid context.
     * @param locale A valid locale.
     */
    private fun updateResources(context: Context, locale: Locale) {
        // The default locale is set even when the early return below fires.
        Locale.setDefault(locale)
        val resources = context.resources
        val currentLocale = resources.configuration.getLocaleCompat()
        // Returns when the primary locale already matches, avoiding a needless
        // updateConfiguration.
        if (currentLocale == locale) return
        // A copy is edited so the live configuration is replaced in one updateConfiguration call.
        val configuration = Configuration(resources.configuration)
        when {
            isAtLeastSdkVersion(Build.VERSION_CODES.N) -> setLocaleForApi24(configuration, locale)
            isAtLeastSdkVersion(Build.VERSION_CODES.JELLY_BEAN_MR1) -> configuration.setLocale(locale)
            else -> configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Wrap provided locale into locale list and set it to configuration.
     *
     * @param configuration A configuration object to be updated.
     * @param locale A locale to be set.
     */
    private fun setLocaleForApi24(configuration: Configuration, locale: Locale) {
        val set = LinkedHashSet<Locale>(1)

        // bring the target locale to the front of the list
        set.add(locale)
        val all = set.toTypedArray()
        // The resulting list holds only the target locale, so any other locales in the
        // configuration are dropped.
        val localeList = LocaleList(*all)
        configuration.setLocales(localeList)
    }

    /**
     * Check that current SDK supports provided versionCode.
     *
     * @param versionCode Version code.
     */
    private fun isAtLeastSdkVersion(versionCode: Int): Boolean {
        return Build.VERSION.SDK_INT >= versionCode
    }

    private fun Configuration.getLocaleCompat(): Locale? {
        // Index 0 is the primary locale; the result is nullable because the list may be empty.
        return ConfigurationCompat.getLocales(this)[0]
    }

    companion object {
        /**
         * Field positions within a language entry; REGION and SCRIPT are optional and default to
         * empty strings.
         */
        private const val NAME = 0
        private const val LANGUAGE = 1
        private const val REGION = 2
        private const val SCRIPT = 3
    }
}
