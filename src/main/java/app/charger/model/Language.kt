package app.charger.model

/**
 * Language code of the app texts, e.g. "en".
 */
data class Language(val code: String)
