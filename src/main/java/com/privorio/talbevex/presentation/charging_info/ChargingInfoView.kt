/*
 * Lists what the charging info screen must support for its presenter: showing location, rates and
 * the session estimate, a loading state, starting payment with a built config, reacting to a
 * dismissed error, and closing.
 */
package com.privorio.talbevex.presentation.charging_info

import app.base2.BaseView
import payment.ConfirmPaymentAuthorizationConfig
import alravia.ChargingType

interface ChargingInfoView : BaseView {
    fun close()

    fun startPayment(confirmPaymentAuthConfig: ConfirmPaymentAuthorizationConfig)

    fun showLocation(spaceName: String, locationName: String, cyraTra: String)

    fun showChargingRates(connectionFee: Float, ratePrice: Float, rateType: ChargingType, maxChargingPower: Int, currencyCode: String)

    fun showSessionSummary(sessionDuration: Int, totalCostEstimation: Float, currencyCode: String)

    fun showLoading()

    fun onErrorDismissed()
}
