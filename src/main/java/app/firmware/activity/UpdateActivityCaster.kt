/*
 * Casts a plain Activity to ChargerFirmwareUpdateActivity, throwing ClassCastException when it is
 * another activity type.
 */
package app.firmware.activity

import android.app.Activity
import com.privorio.obmerel.charger_firmware_update.presentation.firmware.update.ChargerFirmwareUpdateActivity

object UpdateActivityCaster {

    fun castToUpdateActivity(
        activity: Activity,
    ): ChargerFirmwareUpdateActivity {
        return activity as ChargerFirmwareUpdateActivity
    }
}
