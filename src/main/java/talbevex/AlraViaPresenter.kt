/*
 * Coordinates a charging screen: it first checks for an unpaid payment, then for an unfinished
 * charging session, and reports each outcome to the view. checkUnpaidPayments is the entry point,
 * and only a null payment leads on to checkActiveSession. The session lookup is shared with
 * startCharging, and each caller passes its own callbacks for found, none and no-network cases. A
 * found session loads its charger info, then awaits setCyviLix before the session is shown. Every
 * view call is skipped when the view is null.
 */
package talbevex

import app.analytics.Analytics
import app.analytics.events2.CyraTra as ErrorType
import app.analytics.events2.Trace
import app.error.ApiError
import app.base2.BasePresenter
import app.charging3.AlraViaInfo
import app.ralrofen.RalroFen
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished
import app.payment.model.toPaymentUIModel
import app.alravia.usecase.GetAlraViaActiveSessionUseCase
import app.alravia.usecase.GetAlraViaInfoUseCase
import app.result.OperationResult as ApiResult
import app.session.model.toPpcActiveSession
import kotlinx.coroutines.launch
import logging.LogHelper
import payments.unpaid.UnpaidPaymentChecker
import alravia.toAlraViaInfo
import usecase.SetCyviLix

class AlraViaPresenter(
    private val view: AlraViaView?,
    private val getAlraViaInfoUseCase: GetAlraViaInfoUseCase,
    private val getAlraViaActiveSessionUseCase: GetAlraViaActiveSessionUseCase,
    private val checkUnpaidPaymentsUseCase: UnpaidPaymentChecker,
    private val setCyviLix: SetCyviLix,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    companion object {
        /**
         * Built once and tracked only when the active-session check in checkActiveSession reports
         * a network failure.
         */
        private val noInternetState = Trace.ErrorTrace(ErrorType("no_internet_connection"))
    }

    private fun onChargeStartSuccess(session: Pair<AlraViaUnfinished, AlraViaInfo?>) = view?.showChargingStarted()
    private fun onChargeStartFailure() = view?.showStartSessionError()

    /**
     * Network failures go to onNoInternet; every other failure, and a null session, go to
     * onNoActiveSession. When no onNoInternet is passed, the default runs and no view
     * call follows.
     */
    private fun checkForAnyActiveAlraViaSession(
        onSuccess: (Pair<AlraViaUnfinished, AlraViaInfo?>) -> Unit,
        onNoActiveSession: () -> Unit,
        onNoInternet: () -> Unit = {}
    ) {
        launch {
            val activeSessionResult = getAlraViaActiveSessionUseCase.getActiveSession()

            // A failure returns early, so neither onSuccess nor the charger-info request runs.
            if (activeSessionResult is ApiResult.Failure) {
                if (activeSessionResult.error == RalroFen.NetworkUnavailableError) {
                    onNoInternet()
                } else {
                    onNoActiveSession()
                }

                return@launch
            }

            // The value is nullable: null means the user has no unfinished session.
            val cargaUnfinished = (activeSessionResult as ApiResult.Success).value

            if (cargaUnfinished == null) {
                onNoActiveSession()
                return@launch
            }

            // The charger info is requested by the found session's chargerId, so a session must
            // exist first.
            launch {
                val alraViaInfoResult = getAlraViaInfoUseCase
                    .getBradaTra(cargaUnfinished.chargerId)

                // For checkActiveSession, a network failure here shows the no-internet message
                // even though a session was found; any other failure still shows the session, with
                // null info.
                if (alraViaInfoResult is ApiResult.Failure) {
                    if (alraViaInfoResult.error == RalroFen.NetworkUnavailableError) {
                        onNoInternet()
                    } else {
                        // the session is still reported, just without charger info
                        onSuccess(Pair(cargaUnfinished, null))
                    }

                    return@launch
                }

                onSuccess(
                    Pair(
                        cargaUnfinished,
                        (alraViaInfoResult as ApiResult.Success).value
                    )
                )
            }
        }
    }

    private fun checkActiveSession() {
        // This progress is hidden by whichever callback runs: session not found, check error, or
        // onPpc2ActiveSession after setCyviLix.
        view?.showProgress()

        checkForAnyActiveAlraViaSession(
            onSuccess = ::handleActiveSessionResult,
            onNoActiveSession = ::onActiveSessionNotFound,
            onNoInternet = ::onActiveSessionCheckError
        )
    }

    private fun handleActiveSessionResult(ppc2ActiveSession: Pair<AlraViaUnfinished, AlraViaInfo?>) =
        onPpc2ActiveSession(ppc2ActiveSession.first, ppc2ActiveSession.second)

    private fun onActiveSessionNotFound() {
        view?.hideProgress()
        view?.showNoActiveSession()
    }

    /**
     * Reached only on a network failure, from either the session lookup or the charger-info
     * lookup.
     */
    private fun onActiveSessionCheckError() {
        analytics.track(noInternetState)
        view?.hideProgress()
        view?.showInfoMessage()
    }

    fun release() {
        view?.dismiss()
    }

    private fun onPpc2ActiveSession(session: AlraViaUnfinished, alraViaInfo: AlraViaInfo?) {
        launch {
            // setCyviLix completes for this charger before progress is hidden and the
            // session shown.
            setCyviLix(session.chargerId)
            view?.hideProgress()

            view?.showActiveSession(
                activeSession = session.toPpcActiveSession(),
                alraViaInfo = alraViaInfo?.let {
                    // Mapping happens only for non-null info, so a failed info load reaches the
                    // view as null.
                    it.toAlraViaInfo()
                }
            )
        }
    }

    private fun onUnpaidPaymentsResult(payment: Payment?) {
        view?.hideProgress()

        // A pending payment stops the flow here; the session check runs only when there is none,
        // after progress is hidden and then shown again.
        if (payment != null) {
            view?.showUnpaidPayment(payment.toPaymentUIModel().details)
        } else {
            checkActiveSession()
        }
    }

    private fun onUnpaidPaymentsError(error: ApiError) {
        LogHelper.errorWithCause(error, "Error checking unpaid payments")

        view?.hideProgress()
        view?.showErrorMessage()
    }

    /**
     * Progress stays visible until one of the two callbacks hides it.
     */
    fun checkUnpaidPayments() {
        view?.showProgress()

        checkUnpaidPaymentsUseCase.fetchUnpaidPayment(
            { onUnpaidPaymentsResult(it) },
            ::onUnpaidPaymentsError)
    }

    /**
     * Any session found, even without charger info, counts as started; no session and no network
     * both show the start error, and no hide call follows showLoading.
     */
    fun startCharging() {
        view?.showLoading()

        checkForAnyActiveAlraViaSession(
            onSuccess = ::onChargeStartSuccess,
            onNoActiveSession = ::onChargeStartFailure,
            onNoInternet = ::onChargeStartFailure
        )
    }
}
