/*
 * Hosts EvmeRoConfigScreen inside PrivorioTheme as this activity's whole content. Going back just
 * finishes, while a successful save first sets RESULT_OK with the launching intent, so the caller
 * gets a result when the activity closes.
 */
package com.privorio.zenririx.eco_smart

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.PrivorioTheme

class EvmeRoConfigActivity : EvmeRoConfigBaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PrivorioTheme {
                EvmeRoConfigScreen(
                    onNavigateBack = {
                        finish()
                    },
                    onSaveSettingsSuccess = {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                )
            }
        }
    }
}
