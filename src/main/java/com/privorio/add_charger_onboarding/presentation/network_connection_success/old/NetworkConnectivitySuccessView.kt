/*
 * Lists what the connectivity success presenter calls on its screen: setting up click listeners,
 * showing the info dialog, opening the next screen and closing.
 */
package com.privorio.add_charger_onboarding.presentation.network_connection_success.old

import app.base2.BaseView as PrivorioView
import connection.ConnectionType

internal interface NetworkConnectivitySuccessView : PrivorioView {

    fun setupClickListeners()

    fun showPelmeNixInfo()

    fun openZalraRia(connectionType: ConnectionType)

    fun close()
}
