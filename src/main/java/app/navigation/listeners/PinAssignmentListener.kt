/*
 * Callback receiving an assigned PIN together with a launcher for starting the next intent.
 */
package app.navigation.listeners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.NavigationListener

internal interface PinAssignmentListener : NavigationListener {
    fun onPinAssigned(assignedPin: String, result: ActivityResultLauncher<Intent>)
}
