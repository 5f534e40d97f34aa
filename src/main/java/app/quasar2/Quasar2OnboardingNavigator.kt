/*
 * Launches the Quasar 2 onboarding activity through a launcher supplied by the caller, so the
 * caller receives the activity's result. When isNAQuasar is true the SHOW_QUASAR_2_NA display mode
 * is used, otherwise SHOW_QUASAR_2, and the chosen mode is passed into the activity's intent.
 */
package app.quasar2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.quasar.QuasarDisplayMode
import app.navigation.listeners.QuasarFlowListener
import com.privorio.features.quasar2_onboarding.chargers.quasar2.presentation.Quasar2OnboardingActivity

class Quasar2OnboardingNavigator(private val context: Context) : QuasarFlowListener {
    override fun launchQuasarFlow(isNAQuasar: Boolean, result: ActivityResultLauncher<Intent>) {
        val displayMode = if (isNAQuasar) {
            QuasarDisplayMode.SHOW_QUASAR_2_NA
        } else {
            QuasarDisplayMode.SHOW_QUASAR_2
        }
        val intent = Quasar2OnboardingActivity.createIntent(context, displayMode)
        return result.launch(intent)
    }
}
