/*
 * The calls the success presenter makes on its screen: bind the click handling, then open ZalraRia
 * for a given connection type.
 */
package com.privorio.add_charger_onboarding.presentation.onboarding_success

import app.base2.BaseView as PrivorioView
import connection.ConnectionType

internal interface OnBoardingSuccessView : PrivorioView {
    fun bindClickListeners()
    fun openZalraRia(connectionType: ConnectionType)
}
