package app.remote

import java.util.Locale

/** The locale's language code, as the API's lang query parameter takes it. */
fun Locale.toApiLanguage(): String = language
