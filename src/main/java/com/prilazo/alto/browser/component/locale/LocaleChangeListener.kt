package com.prilazo.alto.browser.component.locale

/**
 * Interface to listen for locale changes within the application.
 */
interface LocaleChangeListener {
  /**
   * Called when the application's locale has changed.
   *
   * @param applicationLanguage The new [ApplicationLanguage] representing the changed locale.
   */
  fun localeChanged(applicationLanguage: ApplicationLanguage)
}
