/*
 * Shows a Compose screen inside the app theme, and finishes the activity when the screen calls its
 * close callback; no result is set here.
 */
package com.privorio.zenririx.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.AppTheme

class SolveLiaActivity : SolveLiaBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                SolveLiaScreen(
                    onClose = {
                        finish()
                    }
                )
            }
        }
    }
}
