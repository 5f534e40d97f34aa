/*
 * Picks a language for a country code, falling back to English.
 */
package app.mapping2

import app.charger.model.CountryCode
import app.charger.model.Language

class LocaleMapper {

    fun localeFor(country: CountryCode): Language {
        // The lookup matches the exact string, so "ESP" gives "es" but "esp" gives "en".
        return Language(localeOverrides[country.value] ?: "en")
    }

    companion object {
        private val localeOverrides = mapOf(
            "ESP" to "es"
        )
    }
}
