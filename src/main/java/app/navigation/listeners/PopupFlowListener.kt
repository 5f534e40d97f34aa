/*
 * Callback that starts a flow with a launcher and a flag for showing an info-sent popup.
 */
package app.navigation.listeners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.NavigationListener

internal interface PopupFlowListener : NavigationListener {
    fun launchFlow(result: ActivityResultLauncher<Intent>, showInfoSentPopup: Boolean)
}
