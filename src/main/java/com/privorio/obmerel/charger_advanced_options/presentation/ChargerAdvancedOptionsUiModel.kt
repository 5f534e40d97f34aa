/*
 * Immutable state of the advanced options screen: the baseline gesture config, replaced through
 * copy when a new one is loaded.
 */
package com.privorio.obmerel.charger_advanced_options.presentation

import app.gestures.GesturesConfig

internal data class ChargerAdvancedOptionsUiModel(
    val gestureConfig: GesturesConfig = GesturesConfig(false, false, false)
) {

    fun withGestureConfig(gestureConfig: GesturesConfig) = copy(gestureConfig = gestureConfig)
}
