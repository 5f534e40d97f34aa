package com.privorio.obmerel.charger_firmware_update.presentation.firmware.restore;

public final class FirmwareRestoreModule {
	/**
	 * Writes presenter2, not presenter; renaming that field means changing this line too.
	 */
	public static void setActivityComponent(ChargerFirmwareRestoreActivity activity, RestorePresenter presenter) {
		activity.presenter2 = presenter;
	}
}
