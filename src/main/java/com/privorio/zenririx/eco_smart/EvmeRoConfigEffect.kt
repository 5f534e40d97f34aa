/*
 * Five singleton effects, each naming one screen to open or the saved-settings snackbar; being
 * objects, they carry no data, so each emission is a bare signal.
 */
package com.privorio.zenririx.eco_smart

import app.compose.ui.FeatureTemplateEffect

/**
 * One-off navigation and snackbar actions, kept apart from EvmeRoState.
 */
sealed class EvmeRoConfigEffect : FeatureTemplateEffect {
    data object ShowPhasesScreen : EvmeRoConfigEffect()
    data object ShowSettingsSavedSnackbar : EvmeRoConfigEffect()
    data object ShowTroubleShootingInfoScreen : EvmeRoConfigEffect()
    data object ShowMeterInfoScreen : EvmeRoConfigEffect()
    data object ShowEvmeRoConfigInfoScreen : EvmeRoConfigEffect()
}
