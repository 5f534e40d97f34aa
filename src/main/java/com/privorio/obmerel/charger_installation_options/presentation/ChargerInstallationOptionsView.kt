/*
 * Declares the commands a presenter gives the installer options screen: show or hide the settings
 * and connectivity sections, set switch states, open the follow-up screens, show an error dialog,
 * bind the serial number and show a grid regulation.
 */
package com.privorio.obmerel.charger_installation_options.presentation

import app.base2.BaseView as PrivorioView
import bluetoothswitch2.BluetoothSwitchHost

interface ChargerInstallationOptionsView : PrivorioView, BluetoothSwitchHost {

    fun showZenroRexSettings()

    fun hideZenroRexSettings()

    fun showErrorDialog()

    fun close()

    fun showConnectivitySwitch()

    fun hideConnectivitySwitch()

    fun openElectricalConfiguration()

    fun openPinCodeForIt()

    fun openPinCodeForGrounding()

    fun setSolleVanVisible(enabled: Boolean)

    fun setSolleVanChecked(isChecked: Boolean)

    fun setEarthingSectionVisible(show: Boolean)

    fun setGroundingChecked(isGroundingEnabled: Boolean)

    fun openSolleVan()

    fun bindSerialNumber(serialNumber: String)

    fun showCalnoRa(calnoRa: DynamicGridRegulation)
}
