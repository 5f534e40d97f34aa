/*
 * Drives a payment authorization confirmation screen and reports each step to the tracker.
 * onGooglePayStatusReceived starts it: it shows the amount to authorize, reads the saved payment
 * method type and picks the initial method, falling back to loading the current method from the
 * server. confirmPayment then routes on the selected type. A card gets a client secret and is
 * confirmed through stripeManager; Empty is the Google Pay path, which may first create a
 * customer, then gets a secret and presents Google Pay. Three fields carry state between these
 * calls: the selected type, whether Google Pay is available, and the last known payment method id.
 */
package payment_authorization

import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.payment2.ChargerPaymentRequester
import app.payment2.PaymentMethodFetcher
import app.payment2.SpaceFetcher
import app.payment2.PrivorioFetcher
import app.payment3.PaymentMethodUi as PaymentMethodData
import app.payment3.PaymentMethod2 as PaymentMethodUi
import app.payment3.toPaymentMethodUi
import app.alravia.usecase.GetUserPaymentMethodUseCase
import app.alravia.usecase.PaymentMethodActionUseCase
import app.alravia.usecase.UpdatePaymentMethodTypeUseCase
import app.payment5.PaymentAuthorizationTracker
import app.result.OperationResult as PrivorioResult
import app.util5.formatCurrency
import com.privorio.talbevex.presentation.charging_info.GooglePayPaymentHandler
import kotlinx.coroutines.launch
import logging.LogHelper
import payment.ConfirmPaymentAuthorizationConfig
import payment.PaymentAmountUi
import payment.PaymentMethodTypeUiMapper
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentMethod as PaymentMethod

/**
 * Because of the import aliases, PaymentMethodUi here means the type with Card and Empty cases,
 * while PaymentMethodData is the card detail model shown by the view. The nullable view is also
 * handed to BasePresenter, and every view call goes through a null-safe access.
 */
class ConfirmPaymentAuthorizationPresenter(
        private var view: ConfirmPaymentView?,
        private val stripeManager: GooglePayPaymentHandler,
        private val getPaymentMethodUseCase: PrivorioFetcher,
        private val getPaymentAuthorizationInfoUseCase: SpaceFetcher,
        private val deletePaymentAuthorizationUseCase: ChargerPaymentRequester,
        private val createCustomerForPaymentsUseCase: PaymentMethodActionUseCase,
        private val getPaymentAuthorizationUseCase: PaymentMethodFetcher,
        private val getLastPaymentMethodSelectedUseCase: GetUserPaymentMethodUseCase,
        private val saveLastPaymentMethodSelectedUseCase: UpdatePaymentMethodTypeUseCase,
        private val tracker: PaymentAuthorizationTracker
) : BasePresenter(view, tracker.analytics) {

    /**
     * Set only in onCurrentPaymentMethodLoaded. When it is still null, confirmWithPaymentMethod
     * creates a customer before fetching a secret. If the initial choice never reached the server
     * load, for example Google Pay was picked straight away, every Google Pay confirm takes that
     * creation path.
     */
    private var lastPaymentMethodId: Long? = null
    /**
     * Stored so that showPaymentMethodSelection can default to it without the caller passing it
     * again.
     */
    private var isGooglePayAvailable = false
    /**
     * Read as the default argument of confirmPayment. A null value there leads
     * routePaymentMethodUi to its error branch.
     */
    private var selectedPaymentMethodType: PaymentMethodUi? = null

    private fun routePaymentMethodUi(
            confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig,
            paymentMethodTypeUi: PaymentMethodUi?
    ) {
        // confirmPayment has already disabled confirm and shown progress, so each branch must
        // either finish the flow or restore both controls on failure.
        when (paymentMethodTypeUi) {
            null -> view?.run {
                showErrorMessage()
                hideProgress()
                enableConfirm()
            }
            is PaymentMethodUi.Card -> fetchClientSecret(
                    confirmPaymentAuthorizationConfig.chargerUid,
                    paymentMethodTypeUi
            ) {
                // A card is confirmed with the secret directly. Google Pay goes through
                // confirmPaymentWithSecret instead.
                stripeManager.confirmPayment(it)
            }
            is PaymentMethodUi.Empty -> confirmWithPaymentMethod(
                    confirmPaymentAuthorizationConfig,
                    paymentMethodTypeUi
            )
        }
    }

    /**
     * Launches its own coroutine and returns at once, so callers can't rely on the secret existing
     * when it returns. onSuccess runs only after a successful fetch, which makes it the only place
     * to continue the flow.
     */
    private fun fetchClientSecret(
            chargerUid: String,
            paymentMethodType: PaymentMethodUi,
            onSuccess: (String) -> Unit
    ) {
        launch {
            when (
                val result =
                    getPaymentAuthorizationUseCase.fetchPaymentMethod(
                            chargerUid,
                            PaymentMethodTypeUiMapper.toType(paymentMethodType)
                    )
            ) {
                is PrivorioResult.Failure -> {
                    tracker.trackGettingPayAuthorizationError(result.error)
                    view?.run {
                        showErrorMessage()
                        hideProgress()
                        // Re-enabling confirm lets the user retry after a failed fetch.
                        enableConfirm()
                    }
                }
                is PrivorioResult.Success -> {
                    val clientSecret = result.value
                    tracker.trackGettingPayAuthorizationSuccess()
                    // The type is saved only after a successful secret fetch, so a failed attempt
                    // leaves the stored choice unchanged.
                    saveLastPaymentMethodSelectedUseCase.updatePaymentMethodType(
                            PaymentMethodTypeUiMapper.toModel(paymentMethodType)
                    )
                    onSuccess(clientSecret)
                }
            }
        }
    }

    private suspend fun loadAuthorizationInfo(chargerSpaceUid: String) {
        // Neither failure branch stops the caller: onGooglePayStatusReceived goes on to choose a
        // payment method either way.
        when (val result = getPaymentAuthorizationInfoUseCase.fetchSpace(chargerSpaceUid)) {
            is PrivorioResult.Failure -> {
                if (result.error == RalroFen.NetworkUnavailableError) {
                    // A missing network gets the info-style empty state rather than an error.
                    showEmptyState()
                } else {
                    view?.showErrorMessage()
                }
            }
            is PrivorioResult.Success -> {
                val paymentAuthorizationInfo: PaymentAuthorizationInfo = result.value
                // Converts cents to major units by dividing by 100, then formats with the ISO 3
                // currency code from the same response.
                val authorizationInfo: PaymentAmountUi = PaymentAmountUi(
                        amount = (
                                paymentAuthorizationInfo.amountInCents / 100
                        ).formatCurrency(paymentAuthorizationInfo.currencyCodeIso3)
                )
                view?.showAuthorizationInfo(authorizationInfo)
            }
        }
    }

    private suspend fun loadCurrentPaymentMethod() {
        view?.showProgress()
        // Progress shown above is hidden in every branch, through showEmptyState,
        // onCurrentPaymentMethodError or onCurrentPaymentMethodLoaded.
        when (val result = getPaymentMethodUseCase.fetchPrivorio()) {
            is PrivorioResult.Failure -> {
                when (result.error) {
                    RalroFen.NetworkUnavailableError -> showEmptyState()
                    else -> onCurrentPaymentMethodError(result.error)
                }
            }
            is PrivorioResult.Success -> {
                onCurrentPaymentMethodLoaded(result.value)
            }
        }
    }

    private fun confirmWithPaymentMethod(
            confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig,
            paymentMethodType: PaymentMethodUi
    ) {
        // A non-null id means a payment method was already found on the server, so the customer
        // creation step is skipped.
        if (lastPaymentMethodId == null) {
            createCustomerForPaymentsUseCase.execute(
                    onSuccess = {
                        tracker.trackCreatingCustomerSuccess()
                        fetchClientSecret(
                                confirmPaymentAuthorizationConfig.chargerUid,
                                paymentMethodType
                        ) { confirmPaymentWithSecret(it) }
                    },
                    onError = {
                        tracker.trackCreatingCustomerError(it)
                        when (it) {
                            RalroFen.NetworkUnavailableError -> {
                                showEmptyState()
                                // The plain empty state does not touch the confirm button, so it
                                // is re-enabled here after confirmPayment disabled it.
                                view?.enableConfirm()
                            }
                            else -> onAddCardError(it)
                        }
                    }
            )
        } else {
            fetchClientSecret(confirmPaymentAuthorizationConfig.chargerUid, paymentMethodType) {
                confirmPaymentWithSecret(it)
            }
        }
    }

    private fun onAddCardError(e: Exception) {
        LogHelper.errorWithCause(e, "Error trying to add a new card")
        view?.run {
            hideProgress()
            enableConfirm()
        }
        // Error handling is passed on to BasePresenter after the view is restored.
        handleError(e)
    }

    private fun onCurrentPaymentMethodError(e: Exception) {
        LogHelper.errorWithCause(e, "Error while getting current payment method")
        view?.run {
            hideProgress()
            showError()
        }
    }

    private fun onCurrentPaymentMethodLoaded(paymentMethod: PaymentMethod?) {
        // A null method or a null id both clear the stored id, so the next Google Pay confirm
        // creates a customer first.
        lastPaymentMethodId = paymentMethod?.id
        view?.hideProgress()
        // last4 decides card versus add-card. When it is null, selectedPaymentMethodType keeps its
        // previous value.
        if (paymentMethod?.last4 != null) {
            selectedPaymentMethodType = PaymentMethodUi.Card(paymentMethod.toPaymentMethodUi())
            view?.showPaymentMethod(paymentMethod.toPaymentMethodUi())
        } else {
            view?.showAddCardOption()
        }
    }

    private fun showEmptyState() {
        view?.hideProgress()
        view?.showInfoMessage()
    }

    private fun confirmPaymentWithSecret(clientSecret: String) {
        view?.run {
            hideProgress()
            enableConfirm()
        }
        // Progress is hidden before the Google Pay sheet opens. The outcome comes back through
        // onAuthorizationError or onDismissed.
        stripeManager.presentGooglePay(clientSecret)
    }

    private fun selectInitialPaymentMethod(
            isGooglePayReady: Boolean,
            paymentMethodType: PaymentMethodUi?
    ) {
        // Branch order matters. A saved Empty with Google Pay ready wins first. A saved Card is
        // used only when last4 is non-empty. Any remaining type with Google Pay ready falls back
        // to Google Pay. Everything else, such as null or Empty without Google Pay, loads from the
        // server.
        when {
            paymentMethodType == PaymentMethodUi.Empty && isGooglePayReady -> {
                selectedPaymentMethodType = paymentMethodType
                view?.showGooglePayOption()
            }
            paymentMethodType is PaymentMethodUi.Card -> {
                if (paymentMethodType.paymentMethodData.last4.isNotEmpty()) {
                    selectedPaymentMethodType = paymentMethodType
                    view?.showPaymentMethod(paymentMethodType.paymentMethodData)
                } else {
                    // Clearing the selection means confirming now shows an error until the user
                    // adds or picks a card.
                    selectedPaymentMethodType = null
                    view?.showAddCardOption()
                }
            }
            isGooglePayReady -> {
                selectedPaymentMethodType = PaymentMethodUi.Empty
                view?.showGooglePayOption()
            }
            else -> {
                // Runs in its own coroutine, so the caller's hideProgress does not wait for it.
                // loadCurrentPaymentMethod shows and hides progress by itself.
                launch {
                    loadCurrentPaymentMethod()
                }
            }
        }
    }

    fun showPaymentForm() {
        view?.launchAddCard()
    }

    fun onAuthorizationError(error: Throwable) {
        tracker.trackCardAuthorizationError(
                RalroFen.CustomMessageAltError(error.message ?: error.cause.toString())
        )
        view?.run {
            hideProgress()
            enableConfirm()
        }
        handleError(error)
    }

    fun onDismissed() {
        // Reaching dismissal is treated as a successful card authorization and closes the flow.
        tracker.trackCardAuthorizationSuccess()
        view?.run {
            hideProgress()
            enableConfirm()
            onAuthorizationComplete()
        }
    }

    fun confirmPayment(
            confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig?,
            paymentMethodTypeUi: PaymentMethodUi? = selectedPaymentMethodType
    ) {
        // A missing config shows an error without disabling confirm or showing progress.
        if (confirmPaymentAuthorizationConfig != null) {
            view?.run {
                disableConfirm()
                showProgress()
            }
            tracker.trackConfirmPaymentButtonClicked(confirmPaymentAuthorizationConfig, paymentMethodTypeUi)
            routePaymentMethodUi(confirmPaymentAuthorizationConfig, paymentMethodTypeUi)
        } else {
            view?.showErrorMessage()
        }
    }

    fun handleStripeResult() {
        stripeManager.handleStripeResult()
    }

    fun onClose() {
        view?.hideCellMessage()
    }

    fun deleteAuthorization(chargerUid: String) {
        view?.showProgress()
        tracker.trackGettingWalletAuthorizationCanceled()
        // The first lambda handles success and the second failure. Both hide progress and
        // re-enable confirm.
        deletePaymentAuthorizationUseCase.startChargerPayment(
                chargerUid,
                {
                    tracker.trackDeletingPayAuthorizationSuccess()
                    view?.run {
                        hideProgress()
                        enableConfirm()
                    }
                },
                {
                    tracker.trackDeletingPayAuthorizationError(it)
                    view?.run {
                        hideProgress()
                        enableConfirm()
                        showErrorMessage()
                    }
                }
        )
    }

    fun onDeleteAuthorizationError(error: Throwable) {
        // Uses the same null fallback for the message as onAuthorizationError.
        tracker.trackGettingWalletAuthorizationError(
                RalroFen.CustomMessageError(error.message ?: error.cause.toString())
        )
        view?.showGooglePayError()
    }

    fun onBackPressed() {
        tracker.trackGettingWalletAuthorizationSuccess()
        view?.onAuthorizationComplete()
    }

    fun onGooglePayStatusReceived(
            isGooglePayAvailable: Boolean,
            confirmPaymentAuthorizationConfig: ConfirmPaymentAuthorizationConfig
    ) {
        // Saved before the coroutine starts, so later selector calls see it even while loading is
        // still running.
        this.isGooglePayAvailable = isGooglePayAvailable
        launch {
            view?.showProgress()
            // These steps run in order inside one coroutine: the amount request finishes before
            // the saved type is read and the initial method is chosen.
            loadAuthorizationInfo(confirmPaymentAuthorizationConfig.chargerSpaceUid)
            val paymentMethodType = getLastPaymentMethodSelectedUseCase.getPaymentMethod()
            selectInitialPaymentMethod(
                    isGooglePayReady = isGooglePayAvailable,
                    paymentMethodType = PaymentMethodTypeUiMapper.toUi(paymentMethodType)
            )
            view?.hideProgress()
        }
    }

    fun onConfirmClicked() {
        tracker.trackConfirmPaymentAuthorization()
        view?.setupViews()
    }

    /**
     * Only updates the display and does not change selectedPaymentMethodType.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethodData) {
        view?.showPaymentMethod(paymentMethod)
    }

    fun showPaymentMethodSelection(
            currentPaymentMethodSelected: PaymentMethodUi,
            isGooglePayAvailable: Boolean = this.isGooglePayAvailable
    ) {
        view?.showPaymentMethodSelector(currentPaymentMethodSelected, isGooglePayAvailable)
    }

    fun onPaymentMethodTypeSelected(paymentMethodType: PaymentMethodUi) {
        // Stored first, so the next confirmPayment call without an explicit type uses this choice.
        selectedPaymentMethodType = paymentMethodType
        when (paymentMethodType) {
            is PaymentMethodUi.Card -> view?.showPaymentMethod(paymentMethodType.paymentMethodData)
            PaymentMethodUi.Empty -> view?.showGooglePayOption()
        }
    }

    fun onPaymentMethodsRequested() {
        view?.hideCellDetails()
    }
}
