package com.prilazo.alto.browser.component.locale

import java.util.Locale

/**
 * Data class representing information about an application language.
 *
 * This class stores metadata about a language, including its code, region, script,
 * a user-friendly title, and whether it is the currently active language.
 *
 * @property language The ISO 639 alpha-2 or alpha-3 language code (e.g., "en" for English, "es" for Spanish). An empty string if the field is not applicable.
 * @property region The ISO 3166-1 alpha-2 country code or numeric area code (e.g., "US" for United States, "MX" for Mexico). An empty string if the field is not applicable.
 * @property script The ISO 15924 four-letter script code (e.g., "Latn" for Latin, "Cyrl" for Cyrillic). An empty string if the field is not applicable.
 * @property title A human-readable title for the language, suitable for display in a user interface (e.g., "English", "Español").
 * @property isCurrentLanguage True if this language is the currently active language in the application, false otherwise.
 */
data class ApplicationLanguage(
  var language: String = "",
  var region: String = "",
  var script: String = "",
  var title: String = "",
  var isCurrentLanguage: Boolean = false,
) {
  /**
   * Returns the [Locale] object corresponding to the language tag.
   *
   * @return The [Locale] representation of the language tag.
   */
  val locale: Locale get() {
    return Locale.forLanguageTag(toLanguageTag())
  }

  /**
   * Returns a BCP 47 language tag representing this language.
   *
   * @return BCP 47 language tag.
   */
  fun toLanguageTag(): String {
    if (script.isNotBlank()) {
      return if (region.isNotBlank()) "$language-$script-$region" else "$language-$script"
    } else if (region.isNotBlank()) {
      return "$language-$region"
    }
    return language
  }
}
