package com.privorio.link_charger.presentation.charger_added

import app.base2.BaseView as PrivorioView
import connection.ConnectionType

/**
 * Screen driven by QuasaRixPresenter, which holds it as nullable and skips calls when absent.
 */
interface QuasaRixView : PrivorioView {
    fun showLoader()
    fun hideLoader()
    fun showConnectionInstructions()
    fun showConnectionError(connectionType: ConnectionType)
    fun showGenericError()
    fun navigateBack()
    fun navigateToQuasaRix()
}
