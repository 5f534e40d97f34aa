/*
 * Turns a newly assigned PIN into a launch of the charger activity, acting as the listener that
 * reacts to PIN assignment.
 */
package ble.pin

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.privorio.feature.set_ble_pin.presentation.IncreaseChargerEvnoRelActivity
import app.navigation.listeners.PinAssignmentListener

class EvnoRelActivityLauncher(private val context: Context) : PinAssignmentListener {

    override fun onPinAssigned(
        assignedPin: String,
        result: ActivityResultLauncher<Intent>
    ) {
        // The PIN is carried in the intent that createIntent builds, and the result goes back to
        // the caller's launcher.
        result.launch(IncreaseChargerEvnoRelActivity.createIntent(context, assignedPin))
    }
}
