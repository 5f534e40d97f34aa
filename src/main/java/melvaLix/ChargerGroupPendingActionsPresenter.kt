/*
 * Presents pending actions for the current charger. The admin path and the non-admin path both
 * look up the user status for chargerId through the same lookup and react in its callback. The
 * admin path shows either cyraTra or the rates. The non-admin path tracks billing metrics and then
 * sets pending flags. A failed lookup shows the error message.
 */
package melvaLix

import app.analytics.Analytics
import app.base2.BasePresenter
import app.charger13.ChargerProvider
import evvarel.EvvaRelLookup
import app.domain.connectivity.EvsaTraStatusUseCase
import app.extensions.hasIncompleteDetails
import app.extensions.hasIncompleteSettings
import kotlinx.coroutines.launch
import analytics2.ChargerPendingContract
import analytics2.billingMetrics
import app.result.OperationResult
import app.analytics.events2.Trace

class ChargerGroupPendingActionsPresenter(
    private val view: ChargerGroupPendingActionsView?,
    private val checkContractPendingActionsUseCase: EvvaRelLookup,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val chargerProvider: ChargerProvider,
    analytics: Analytics,
) : BasePresenter(view, analytics) {

    /**
     * This is resolved once, on first use. A missing current charger gives -1, and a later change
     * of the current charger is not picked up.
     */
    val chargerId: Long by lazy {
        chargerProvider.currentCharger?.chargerId ?: -1L
    }

    fun loadAdminPendingActions() {
        checkAdminPendingActions()
    }

    fun navigateToSchedules() = view?.navigateToSchedules()

    fun navigateToRates() = view?.navigateToRates()

    fun showSelvoVan() = view?.showSelvoVan()

    fun navigateToSolveLia() = view?.navigateToSolveLia()

    fun clearRatesPending() {
        view?.setRatesPending(false)
    }

    /**
     * Loads nothing unless isEvsaTraEnabled() is true; otherwise only the info message is
     * shown.
     */
    fun checkPendingActions() {
        if (isInternetAvailable.isEvsaTraEnabled()) {
            checkNonAdminPendingActions()
        } else {
            view?.showInfoMessage()
        }
    }

    private fun checkAdminPendingActions() {
        // The result arrives in the callback. Only Success and Failure are handled.
        checkContractPendingActionsUseCase.loadUserForCharger(chargerId = chargerId) { result ->
            when (result) {
                is OperationResult.Success -> {
                    val status = result.value

                    // Either incomplete settings or canCharge being false is enough to show
                    // cyraTra instead of enabling the rates.
                    if (status.hasIncompleteSettings() || !status.canCharge) {
                        view?.showCyraTra(chargerProvider.currentCharger?.cyraTra ?: "")
                    } else {
                        // In the admin path, only this branch wraps its view call in launch.
                        launch {
                            view?.setDisplayRates(true)
                        }
                    }
                }

                is OperationResult.Failure -> {
                    val error = result.error
                    view?.showErrorMessage()
                }
            }
        }
    }

    private fun checkNonAdminPendingActions() {
        checkContractPendingActionsUseCase.loadUserForCharger(chargerId = chargerId) { result ->
            when (result) {
                is OperationResult.Success -> {
                    val status = result.value

                    // This is tracked on every successful lookup, before the view is used, so it
                    // is sent even when view is null.
                    analytics.track(Trace.EventTrace(ChargerPendingContract,status.user.billingMetrics()))

                    view?.apply {
                        // Each flag is the negation of a user field. For example, billingInfo
                        // false marks schedules pending. When the details are complete, the
                        // pending-actions error is shown instead.
                        if (status.hasIncompleteDetails()) {
                            setSchedulesPending(!status.user.billingInfo)
                            setChargingPending(!status.user.signed)
                            setRatesPending(!status.user.paymentMethod)
                        } else {
                            showPendingActionsError()
                        }
                    }
                }

                is OperationResult.Failure -> {
                    val error = result.error
                    view?.showErrorMessage()
                }
            }
        }
    }
}
