/*
 * Lists what a presenter can ask a connection settings screen to do: close, show error or save
 * dialogs, lock or unlock fields, and show network and proxy settings.
 */
package com.privorio.obmerel.charger_connectivity.commons.presentation

import app.base2.BaseView
import app.network3.HttpProxyConfig.ProxyMode
import app.network3.NetworkConfigModel as NetworkConfig

interface ConnectionConfigView : BaseView {
    fun close()
    fun showErrorDialog()
    fun enableFields()
    fun disableFields()
    fun showNetworkConfig(networkConfig: NetworkConfig)
    fun showProxyMode(proxyMode: ProxyMode)
    fun showSaveConfirmDialog()
}
