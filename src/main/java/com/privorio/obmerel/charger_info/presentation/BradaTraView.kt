package com.privorio.obmerel.charger_info.presentation

import app.base2.BaseView
import app.charger.info2.ChargerBasicInfo
import app.network3.ChargerMacAddressesInfo
import app.updates.analytics.UpdateSource

/**
 * The charger information screen: its name and location (editable while save is enabled), its model, serial and
 * part numbers, firmware version and MAC addresses.
 */
interface BradaTraView : BaseView {
    fun setupInitialViews()

    fun showBasicInfo(chargerBasicInfo: ChargerBasicInfo)

    fun openFirmwareUpdate()

    fun openSoftwareUpdate(source: UpdateSource)

    fun setCountryAndState(country: String?, stateName: String?)

    fun showLocationPickerAction()

    fun hideCountryAndState()

    fun showCountryAndState()

    fun hideMacAddresses()

    fun showMacAddresses(chargerMacAddressesInfo: ChargerMacAddressesInfo)

    fun setSaveEnabled(enabled: Boolean)

    fun onRefresh()

    fun onEcoAction()

    fun showError(error: Throwable)

    fun close()
}
