/*
 * FirmwareUpdateBaseActivity casts its generated component to this interface and injects the
 * activity once.
 */
package com.privorio.obmerel.charger_firmware_update.presentation.firmware.update;

public interface FirmwareUpdateInjector {
	void injectActivity(ChargerFirmwareUpdateActivity activity);
}
