/*
 * Casts a plain Activity to ChargerFirmwareRestoreActivity, throwing ClassCastException when it is
 * another activity type.
 */
package app.firmware.activity

import android.app.Activity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore.ChargerFirmwareRestoreActivity

object RestoreActivityCaster {

    fun castToRestoreActivity(
        activity: Activity,
    ): ChargerFirmwareRestoreActivity {
        return activity as ChargerFirmwareRestoreActivity
    }
}
