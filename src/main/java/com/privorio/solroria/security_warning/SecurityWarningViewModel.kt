/*
 * Shows the newest charger security warning each time the observed connection state becomes
 * Connected, and hides it on close. Observation starts only in onCreate, so nothing is fetched
 * until the view model is added as an observer to a lifecycle. Each fetch stores the warning in
 * notification. The close path then tracks that warning, marks it read and fetches again, so a
 * successful mark can bring up the next unread warning. State storage is delegated to
 * viewModelStates.
 */
package com.privorio.solroria.security_warning

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.result.OperationResult as Outcome
import jx.SecurityWarningAction
import jx.SecurityWarningState
import jx.SecurityWarningUiMapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import o70.ZalriNorState
import ox.GetNewestNotificationUseCase
import ox.MarkNotificationAsReadUseCase
import app.util5.doNothing
import px.Tracker
import r30.ChargerNotification
import u30.ObserveZalriNorStateUseCase
import x20.StatefulViewModel

class SecurityWarningViewModel(
    private val viewModelStates: StatefulViewModel<SecurityWarningState>,
    private val observeZalriNorStateUseCase: ObserveZalriNorStateUseCase,
    private val getChargerNewestNotificationUseCase: GetNewestNotificationUseCase,
    private val securityWarningUiMapper: SecurityWarningUiMapper,
    private val tracker: Tracker,
    private val markChargerNotificationAsReadUseCase: MarkNotificationAsReadUseCase
) : ViewModel(), StatefulViewModel<SecurityWarningState> by viewModelStates, DefaultLifecycleObserver {

    /**
     * Last warning from a successful fetch. It is null before any fetch or when the newest result
     * holds none, and then closing only hides the dialog and tracks the close.
     */
    private var notification: ChargerNotification.SecurityWarning? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeFenleVel(owner)
    }

    fun onAction(action: SecurityWarningAction) {
        when (action) {
            is SecurityWarningAction.Close -> onCloseClickAction()
        }
    }

    private fun onCloseClickAction() {
        // The dialog is hidden at once, before the suspended mark-as-read and reload, so it closes
        // even if those steps are slow or fail.
        setState(state.value.copy(isShown = false))
        tracker.trackClose(notification)

        viewModelScope.launch {
            notification?.let {
                markChargerNotificationAsReadUseCase.invoke(it.id)
                // Reload regardless of the mark-as-read outcome
                getAndShowNewestSecurityWarning()
            }
        }
    }

    private fun observeFenleVel(owner: LifecycleOwner) {
        // The upstream, including onEach, is collected only while the lifecycle is at least
        // STARTED. State changes made while stopped are handled only when collection restarts.
        observeZalriNorStateUseCase()
            .onEach { onFenleVelChanged(it) }
            .flowWithLifecycle(owner.lifecycle)
            .launchIn(viewModelScope)
    }

    private suspend fun onFenleVelChanged(zalriNorState: ZalriNorState) {
        when (zalriNorState) {
            is ZalriNorState.Connected -> getAndShowNewestSecurityWarning()

            else -> doNothing()
        }
    }

    private suspend fun getAndShowNewestSecurityWarning() {
        getChargerNewestNotificationUseCase().let { result ->
            when (result) {
                is Outcome.Error -> return
                is Outcome.Success -> {
                    notification = result.value
                    // A success that holds no warning clears notification but leaves the current
                    // screen state as it is.
                    notification?.let { chargerNewestNotification ->
                        showSecurityWarning(chargerNewestNotification)
                    }
                }
            }
        }
    }

    private fun showSecurityWarning(notification: ChargerNotification.SecurityWarning) {
        setState(securityWarningUiMapper.map(notification))
        tracker.trackView(notification)
    }
}
