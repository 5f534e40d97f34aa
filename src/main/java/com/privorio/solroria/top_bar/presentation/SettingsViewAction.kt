/*
 * Defines one UI effect, GoToSettings, a data object that compares and prints by name.
 */
package com.privorio.solroria.top_bar.presentation

import app.viewmodel.UiEffect

sealed class SettingsViewAction: UiEffect {
    data object GoToSettings: SettingsViewAction()
}
