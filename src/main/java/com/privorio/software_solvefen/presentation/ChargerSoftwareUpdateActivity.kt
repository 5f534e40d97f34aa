/*
 * Hosts the charger software update screen in its own activity and closes the activity when the
 * screen asks to be dismissed. Callers build the launching intent through the companion.
 */
package com.privorio.software_solvefen.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

class ChargerSoftwareUpdateActivity : ChargerSoftwareUpdateBaseActivity() {

    companion object {
        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, ChargerSoftwareUpdateActivity::class.java).apply {
                // The caller's source label travels as the SCREEN_SOURCE extra.
                putExtra("SCREEN_SOURCE", source)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Dismissal calls finish(), which returns the user to whatever activity launched this
            // one.
            ChargerSoftwareUpdateScreen(
                onDismissScreen = {
                    finish()
                }
            )
        }
    }
}
