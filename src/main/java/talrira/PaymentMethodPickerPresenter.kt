/*
 * Drives a payment method picker screen. On init it stores the saving flag and the incoming
 * selection, shows loading and picks bottom-sheet or full-screen header and footer. A coroutine
 * then fetches the stored payment method and afterwards sets Google Pay visibility. The fetched id
 * is kept so setCurrentPaymentMethodId can hand it to the add-card screen.
 */
package talrira

import app.base2.BasePresenter
import app.ralrofen.RalroFen
import privorio.model.PrivorioPaymentMethod as PaymentMethod
import app.payment2.PrivorioFetcher as GetPaymentMethodUseCase
import app.payment3.PaymentMethod2 as PaymentMethodType
import app.payment3.PaymentMethodUi
import app.payment3.toPaymentMethodUi
import app.result.OperationResult as DataResult
import kotlinx.coroutines.launch
import logging.LogHelper
import payment.analytics.PaymentAnalytics

class PaymentMethodPickerPresenter(
    private val view: PaymentMethodPickerView?,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val tracker: PaymentAnalytics
) : BasePresenter(view, tracker.analytics) {

    /**
     * Null until a fetch succeeds with a method, and null when none is stored; it is the default
     * argument of setCurrentPaymentMethodId.
     */
    private var selectedPaymentMethodId: Long? = null
    private var isSavingEnabled: Boolean = false
    private var selectedPaymentMethod: PaymentMethodType? = null

    private suspend fun loadCurrentPaymentMethod() {
        view?.hideInfoMessage()
        // Every failure is tracked; only the NetworkUnavailableError value leads to the info
        // message, and any other error is logged and shown as the error message.
        when (val result = this.getPaymentMethodUseCase.fetchPrivorio()) {
            is DataResult.Failure -> {
                val error = result.error
                tracker.trackCustomerError(error)
                if (error == RalroFen.NetworkUnavailableError) {
                    showNetworkUnavailable()
                } else {
                    onCurrentPaymentMethodError(error)
                }
            }

            is DataResult.Success -> applyCurrentPaymentMethod(result.value)
        }
    }

    private fun onCurrentPaymentMethodError(it: Exception) {
        LogHelper.errorWithCause(it, "Error while getting current payment method")
        view?.hideLoading()
        view?.showErrorMessage()
    }

    /**
     * The default argument reads the field at call time, so it is the selection stored by onInit.
     */
    private fun applyCurrentPaymentMethod(paymentMethod: PaymentMethod?, currentSelectedPaymentMethod: PaymentMethodType? = this.selectedPaymentMethod) {
        this.selectedPaymentMethodId = paymentMethod?.id
        // The id is already stored above, so a method without last4 still supplies its id; only
        // this branch hides loading here.
        if (paymentMethod?.last4 == null) {
            view?.hideLoading()
            return
        }

        view?.clearCurrentPaymentMethod()
        view?.showPaymentMethod(paymentMethod.toPaymentMethodUi())
        // A Card selection from init marks the shown card as selected, and an Empty one marks
        // Google Pay instead.
        if (currentSelectedPaymentMethod is PaymentMethodType.Card) {
            view?.showCardSelected()
        }
    }

    private fun showNetworkUnavailable() {
        view?.hideLoading()
        view?.showInfoMessage()
    }

    private fun applyGooglePayAvailability(isGooglePayAvailable: Boolean, currentSelectedPaymentMethod: PaymentMethodType? = this.selectedPaymentMethod) {
        if (!isGooglePayAvailable) {
            view?.hideGooglePay()
            return
        }
        view?.showGooglePayAvailable()
        if (currentSelectedPaymentMethod is PaymentMethodType.Empty) {
            view?.showGooglePaySelected()
        }
    }

    fun onAddCardClicked() {
        view?.openAddCardScreen()
    }

    fun onPaymentMethodTypeSelected(paymentMethodType: PaymentMethodType) {
        tracker.trackPaymentMethodSelected(paymentMethodType, isSavingEnabled)
        view?.setSelectedPaymentMethodType(paymentMethodType)
    }

    fun onInit(
        isBottomSheetMode: Boolean, isSavingEnabled: Boolean,
        currentSelectedPaymentMethod: PaymentMethodType?
    ) {
        this.isSavingEnabled = isSavingEnabled
        this.selectedPaymentMethod = currentSelectedPaymentMethod
        view?.showLoading()
        // The load finishes before Google Pay visibility is applied, and isSavingEnabled is the
        // value passed as the availability flag.
        launch {
            loadCurrentPaymentMethod()
            applyGooglePayAvailability(isSavingEnabled)
        }
        when {
            isBottomSheetMode -> {
                tracker.trackSelectPaymethod()
                view?.showBottomSheetHeader()
                view?.showBottomSheetFooter()
            }

            else -> {
                view?.showFullScreenHeader()
                view?.showFullScreenFooter()
            }
        }
    }

    fun onPaymentMethodSelected(paymentMethod: PaymentMethodUi) {
        view?.clearCurrentPaymentMethod()
        view?.showPaymentMethod(paymentMethod)
    }

    /**
     * With no argument, it passes the id from the last successful fetch, which is null before one
     * completes.
     */
    fun setCurrentPaymentMethodId(currentCardPaymentMethodId: Long? = this.selectedPaymentMethodId) {
        view?.openAddCardScreen(currentCardPaymentMethodId)
    }
}
