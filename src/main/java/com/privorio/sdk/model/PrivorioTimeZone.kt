package com.privorio.sdk.model

/**
 * Time zone information from Privorio.
 *
 * @property timeZone Time zone identifier
 */
data class PrivorioTimeZone(val timeZone: String?)
