/*
 * Callback that starts the Quasar flow with a launcher, passing the isNAQuasar flag through.
 */
package app.navigation.listeners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.NavigationListener

internal interface QuasarFlowListener : NavigationListener {
    fun launchQuasarFlow(isNAQuasar: Boolean, result: ActivityResultLauncher<Intent>)
}
