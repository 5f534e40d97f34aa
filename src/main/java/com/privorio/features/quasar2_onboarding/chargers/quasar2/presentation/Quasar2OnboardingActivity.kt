/*
 * Hosts the onboarding stories edge to edge, sliding in on creation and out only when finishing.
 * The companion intent stores the display mode under the key the view model reads from its saved
 * state, and the screen's close callback finishes the activity.
 */
package com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.quasar.QuasarDisplayMode
import app.theme.PrivorioTheme
import app.ui.util.slideInTransition
import app.ui.util.slideOutTransition

class Quasar2OnboardingActivity : Quasar2OnboardingHiltActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        slideInTransition()

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            PrivorioTheme {
                Quasar2OnboardingScreen(onClose = { finish() })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause also runs when another activity merely covers this one, so the exit transition
        // plays only while finishing.
        if (isFinishing) {
            slideOutTransition()
        }
    }

    companion object {
        fun createIntent(context: Context, onBoardingType: QuasarDisplayMode): Intent =
            Intent(context, Quasar2OnboardingActivity::class.java).apply {
                putExtra("quasar2_onboarding_type", onBoardingType)
            }
    }
}
