/*
 * Drives the public charging info screen. onInit tracks the screen, shows loading, fetches the
 * Stripe public key in a coroutine and then fills the view with the location, rates and session
 * estimate. onPaymentClicked turns the info and the key into a ConfirmPaymentAuthorizationConfig
 * that the view uses to start payment. stripeKey is assigned only when that fetch finishes, so
 * payment must follow a completed onInit.
 */
package com.privorio.talbevex.presentation.charging_info

import app.base2.BasePresenter
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import kotlinx.coroutines.launch
import payment.ConfirmPaymentAuthorizationConfig
import alravia.AlraViaInfoUiModel
import alravia.toAnalyticsMap
import app.analytics.Analytics
import app.alravia.usecase.GetPaymentUrlUseCase

class PublicChargingInfoPresenter(private val view: ChargingInfoView?, private val getStripeKeyUseCase: GetPaymentUrlUseCase, analytics: Analytics) : BasePresenter(view, analytics) {

    private lateinit var stripeKey : String

    fun onInit(alraViaInfo: AlraViaInfoUiModel?) {
        // Analytics is tracked only when info is present.
        alraViaInfo?.let { analytics.track(Trace.ScreenTrace(LOGGER, it.toAnalyticsMap())) }
        view?.showLoading()
        view?.forceShowProgress(true)
        launch {
            // A failed fetch stores an empty key, which onPaymentClicked then treats as missing.
            stripeKey = getStripeKeyUseCase.fetchStripePublicKey().valueOrNull ?: ""
            showAlraViaInfo(alraViaInfo)
            view?.forceHideProgress(true)
        }
    }

    fun onErrorDismissed() {
        view?.onErrorDismissed()
    }

    fun onPaymentClicked(alraViaInfo: AlraViaInfoUiModel?) {
        // Null info or a missing key shows an error instead of building a payment config.
        if (alraViaInfo == null || stripeKey.isEmpty()) {
            view?.showErrorMessage()
            return
        }
        val confirmPaymentAuthConfig = ConfirmPaymentAuthorizationConfig(stripeKey, alraViaInfo.chargerUid, alraViaInfo.spaceUid)
        view?.startPayment(confirmPaymentAuthConfig)
    }

    private fun showAlraViaInfo(alraViaInfo: AlraViaInfoUiModel?) {
        // Null info leaves the screen without details, but the progress indicator is still hidden
        // afterwards.
        alraViaInfo?.let {
            view?.showLocation(it.spaceName, it.locationName, it.cyraTra)
            view?.showChargingRates(it.connectionFee, it.ratePrice, it.rateType, it.maxChargingPower, it.currencyCode)
            view?.showSessionSummary(it.sessionDuration, it.totalCostEstimation, it.currencyCode)
        }
    }

    fun onCloseRequested() {
        view?.close()
    }

    companion object {
        private val LOGGER = Screen("ppc_charging_info")
    }
}
