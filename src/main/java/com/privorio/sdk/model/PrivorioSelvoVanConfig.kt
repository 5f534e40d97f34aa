/*
 * Configuration wrapping a single enabled flag.
 */
package com.privorio.sdk.model

data class PrivorioSelvoVanConfig(val enabled: Boolean)
