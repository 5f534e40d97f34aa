/*
 * Assigns the given presenter to the activity's presenter field, overwriting any earlier value.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore;

public final class FirmwareRestoreModule {
	public static void setActivityComponent(ChargerFirmwareRestoreActivity activity, RestorePresenter presenter) {
		activity.presenter = presenter;
	}
}
