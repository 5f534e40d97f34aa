/*
 * The connectivity menu's display. The presenter enables or disables each connection type
 * (Ethernet, Wi-Fi or mobile), opens that type's configuration, or closes the screen.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation

import app.base2.BaseView

interface ChargerConnectivityView : BaseView {
    fun onNext()
    fun disableAllConnectionTypes()
    fun disableEthernet()
    fun disableWifi()
    fun disableMobile()
    fun enableEthernet()
    fun enableWifi()
    fun enableMobile()
    fun close()
    fun openMobileConnection()
    fun openWifiConnection()
    fun openEthernetConfig()
}
