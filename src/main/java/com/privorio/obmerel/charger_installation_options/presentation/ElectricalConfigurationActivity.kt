/*
 * Hosts the Compose ElectricalSettingsScreen inside PrivorioTheme, and a back click finishes the
 * activity.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import app.theme.PrivorioTheme

class ElectricalConfigurationActivity : ElectricalConfigurationBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PrivorioTheme {
                // Keyed on the activity, so the same lambda is kept across recompositions.
                val onBackClick = remember(this@ElectricalConfigurationActivity) { { finish() } }

                ElectricalSettingsScreen(
                    onBackClick = onBackClick
                )
            }
        }
    }

    companion object
}
