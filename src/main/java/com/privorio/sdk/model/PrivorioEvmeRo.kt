/*
 * Holds an on/off flag, a mode and an integer percentage together.
 */
package com.privorio.sdk.model

data class PrivorioEvmeRo (
    val enabled: Boolean,
    val mode: PrivorioEvmeRoMode,
    val percentage: Int,
)
