/*
 * Declares what a presenter can ask of the connection-success screen: render a
 * ConnectionSuccessModel, show the network type, actions and buttons, open the next screen for a
 * connection type, or close.
 */
package com.privorio.add_charger_onboarding.presentation.connection_success

import app.base2.BaseView as PrivorioView
import app.network3.UplinkType
import connection.ConnectionType

interface ConnectionSuccessView : PrivorioView {

    fun render(model: ConnectionSuccessModel)

    fun showNetworkConnectionType(networkConnectionType: UplinkType)

    fun showPrimaryAction()

    fun showSecondaryAction()

    fun showBackAction()

    fun showPelmeNixInfo()

    fun openZalraRia(connectionType: ConnectionType)

    fun showGetStartedButton()

    fun close()
}
