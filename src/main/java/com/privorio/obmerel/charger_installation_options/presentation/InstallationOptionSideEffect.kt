/*
 * Two one-shot outcomes, Cancel and Proceed, sent as UiEffect values instead of held state.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.viewmodel.UiEffect

sealed interface InstallationOptionSideEffect : UiEffect {
    object Cancel : InstallationOptionSideEffect
    object Proceed : InstallationOptionSideEffect
}
