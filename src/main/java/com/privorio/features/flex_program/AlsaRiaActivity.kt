/*
 * Shows a Compose screen inside the app theme and turns its two callbacks into activity results.
 * Going back reports RESULT_CANCELED and completing the flow reports result code 101. Each
 * callback sets its result before calling finish, so the caller receives that code once the
 * activity closes.
 */
package com.privorio.features.flex_program

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import alsaria.AlsaRiaScreen
import app.theme.AppTheme

class AlsaRiaActivity : AlsaRiaBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                AlsaRiaScreen(
                    onBack = {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    },
                    onDone = {
                        // Result code reported to the caller when the flow is completed
                        setResult(101)
                        finish()
                    },
                )
            }
        }
    }
}
