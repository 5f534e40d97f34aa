/*
 * Hosts the power recovery unit onboarding screen in an edge-to-edge Compose window. It finishes
 * itself when the screen asks to close, and plays slide transitions on entry and exit.
 */
package com.privorio.features.quasar2_onboarding.pru.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.theme.AppTheme
import app.ui.util.slideInTransition
import app.ui.util.slideOutTransition

class PowerRecoveryUnitOnboardingActivity : PruOnboardingHiltActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideOutTransition()
        // Drawing behind the system bars lets the stories show through the screen's transparent
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme {
                PowerRecoveryUnitOnboardingScreen(onClose = { finish() })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The exit slide runs only when the activity is finishing, not on every pause.
        if (isFinishing) slideInTransition()
    }
}
