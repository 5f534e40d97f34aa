package app.util5

import java.util.Locale

/**
 * The app's default locale and its language codes, as the locale helpers of LocaleKt give them.
 */
object LocaleUtils {
    @JvmStatic
    fun getLocaleDefault(): Locale = currentLocale()

    fun getLocaleDefaultLanguage(): String = currentLanguageCode()

    fun getLocaleDefaultIso3Language(): String = currentIso3Language()
}
