/*
 * Drives a dismissible security warning. Whenever the connection state flow emits Connected, it
 * fetches the newest charger notification, maps it into view state and reports it as shown.
 * Dismissing hides the warning and reports the close, then passes the current alert's timestamp to
 * the by-id use case and loads the next newest warning. The current alert is kept in one mutable
 * field shared by both paths. The class must be registered as a lifecycle observer, since
 * collection only starts in onCreate.
 */
package charger.securitywarning

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.analytics.notification.ChargerNotificationAnalytics
import app.ralrofen.Notice
import app.result.OperationResult as PrivorioResult
import app.util5.doNothing
import app.viewmodel.ActionHandler
import app.viewmodel.ViewStateHolder
import charger.notification.domain.GetChargerNewestNotificationUseCase
import charger.notification.domain.GetChargerNotificationByIdUseCase
import connection.ConnectionState
import connectivity2.ZalriNorStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SecurityWarningViewModel(
    viewModelStates: ViewStateHolder<SecurityWarningViewState>,
    private val observeZalriNorStateUseCase: ZalriNorStateFlow,
    private val getChargerNewestNotificationUseCase: GetChargerNewestNotificationUseCase,
    private val securityWarningUiMapper: SecurityWarningMapper,
    private val tracker: ChargerNotificationAnalytics,
    private val markChargerNotificationAsReadUseCase: GetChargerNotificationByIdUseCase,
) : ViewModel(),
    ViewStateHolder<SecurityWarningViewState> by viewModelStates,
    ActionHandler<SecurityWarningEvent>,
    DefaultLifecycleObserver {

    /**
     * Holds the last alert fetched. It stays null until a successful fetch, so a dismiss before
     * then only hides the warning and reports the close.
     */
    private var securityWarning: Notice.Alert? = null

    override fun handleAction(action: SecurityWarningEvent) {
        when (action) {
            is SecurityWarningEvent.Dismiss -> onCloseClick()
        }
    }

    private fun onCloseClick() {
        setState(
            viewState.value.copy(isVisible = false)
        )
        tracker.notifyClosed(securityWarning)
        // Mark the dismissed warning as read, then show the next newest one
        viewModelScope.launch {
            val alert = securityWarning ?: return@launch
            markChargerNotificationAsReadUseCase(alert.timestamp)
            getAndShowNewestSecurityWarning()
        }
    }

    private suspend fun getAndShowNewestSecurityWarning() {
        val result = getChargerNewestNotificationUseCase()
        // A failed result leaves both the field and the view state unchanged, so a dismissed
        // warning stays hidden.
        if (result is PrivorioResult.Success) {
            securityWarning = result.value
            securityWarning?.let {
                setState(securityWarningUiMapper.map(it))
                tracker.notifyShown(it)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Load the newest warning whenever the charger is connected
        observeZalriNorStateUseCase.connectionState
            .onEach { connectionState ->
                when (connectionState) {
                    is ConnectionState.Connected -> getAndShowNewestSecurityWarning()
                    else -> doNothing()
                }
            }
            .flowWithLifecycle(owner.lifecycle)
            .launchIn(viewModelScope)
    }
}
