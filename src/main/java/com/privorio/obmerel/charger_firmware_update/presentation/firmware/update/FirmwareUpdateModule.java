/*
 * Assigns the given presenter to the activity's presenter field, overwriting any earlier value.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update;

public final class FirmwareUpdateModule {
	public static void setActivityComponent(ChargerFirmwareUpdateActivity activity, ChargerFirmwareUpdatePresenter presenter) {
		activity.presenter = presenter;
	}
}
