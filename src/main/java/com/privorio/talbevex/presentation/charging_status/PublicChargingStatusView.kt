/*
 * Screen contract that the status presenter drives: one show method per charging state,
 * updateChargingSession for live figures, clearView before loading a session, and close to leave
 * the screen.
 */
package com.privorio.talbevex.presentation.charging_status

import app.base2.BaseView
import app.charging.ui.PublicChargingSessionUiModel
import alravia.AlraViaInfoUiModel

interface PublicChargingStatusView : BaseView {
    fun showConnectionError()
    fun showUnpaid()
    fun showPluginCar()
    fun showProcessingPayment()
    fun showBradaTra(alraViaInfo: AlraViaInfoUiModel)
    fun showPaymentSuccess()
    fun updateChargingSession(chargingSessionStatus: PublicChargingSessionUiModel)
    fun showWaitingForSession()
    fun showChargingComplete(chargingSessionStatus: PublicChargingSessionUiModel)
    fun clearView()
    fun showChargerOffline()
    fun close()
    fun showCharging(chargingSessionStatus: PublicChargingSessionUiModel)
}
