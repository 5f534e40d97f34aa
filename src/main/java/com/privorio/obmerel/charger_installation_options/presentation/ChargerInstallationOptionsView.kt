package com.privorio.obmerel.charger_installation_options.presentation

import app.base2.BaseView as PrivorioView
import bluetoothswitch2.BluetoothSwitchHost

/**
 * Display contract for the installation options screen. It also extends BluetoothSwitchHost, so
 * implementers must satisfy that interface as well.
 */
internal interface ChargerInstallationOptionsView : PrivorioView, BluetoothSwitchHost {

    fun showLoading()

    fun showContent()

    fun showDiscardDialog()

    fun showError()

    fun close()

    fun showProgress(show: Boolean)

    fun showHelp()

    fun showCancelDialog()

    fun showSaveButton()

    fun setSaveEnabled(enabled: Boolean)

    fun setGroundingEnabled(isGroundingEnabled: Boolean)

    fun setGroundingChecked(isChecked: Boolean)

    fun showRegulationInfo()

    fun showSerialNumber(serialNumber: String)

    fun hideSerialNumber()

    fun showDynamicGrid(calnoRa: DynamicGridRegulation)
}
