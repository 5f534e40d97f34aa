/*
 * Implements SourceListener by starting activities from the held Context: going back opens
 * ChargerFirmwareUpdateActivity, and picking a source opens ChargerSoftwareUpdateActivity with
 * that source.
 */
package navigation2

import android.content.Context
import android.content.Intent
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity
import com.privorio.software_solvefen.presentation.ChargerSoftwareUpdateActivity
import app.navigation.listeners.SourceListener

class UpdateNavigationImpl(
    private val context: Context,
) : SourceListener {

    /**
     * Back starts a new activity instead of finishing the current one.
     */
    override fun onBack() {
        context.startActivity(Intent(context, ChargerFirmwareUpdateActivity::class.java))
    }

    override fun onSourceSelected(source: String) {
        context.startActivity(
            ChargerSoftwareUpdateActivity.createIntent(context, source)
        )
    }

}
