package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update;

public final class FirmwareUpdateModule {
	/**
	 * Writes presenter3, not presenter; renaming that field means changing this line too.
	 */
	public static void setActivityComponent(ChargerFirmwareUpdateActivity activity, ChargerFirmwareUpdatePresenter presenter) {
		activity.presenter3 = presenter;
	}
}
