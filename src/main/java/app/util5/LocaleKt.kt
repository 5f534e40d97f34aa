/*
 * Resolves the current locale and derives language codes from it, falling back to Locale.UK or
 * "en" when the default has no usable ISO3 data.
 */
package app.util5

import logging.LogHelper
import java.util.Locale

fun currentLocale(): Locale {
    val default: Locale
    return try {
        default = Locale.getDefault()
        // A default with no country has an empty ISO3 country code, so a language-only locale also
        // falls back to UK; a missing ISO3 code throws MissingResourceException, and the catch
        // handles it.
        if (default.isO3Country.length != 3) {
            Locale.UK
        } else default
    } catch (e: Exception) {
        LogHelper.info("Cannot load iso3 language, returning default EN: $e")
        Locale.UK
    }
}

fun currentIso3Language(): String {
    return try {
        currentLocale().isO3Language
    } catch (e: Exception) {
        LogHelper.info("Cannot load iso3 language, returning default EN: $e")
        Locale.UK.isO3Language
    }
}

fun currentLanguageCode(): String {
    return try {
        currentLocale().language
    } catch (e: Exception) {
        LogHelper.info("Cannot load language, returning default EN: $e")
        "en"
    }
}
