/*
 * Runs the HTTP proxy settings screen on top of BaseViewModel. Actions from the view edit only the
 * draft state, while saved keeps the config last loaded by initData. initData maps the fetched
 * config once and uses the result as both saved and draft. confirmAction validates the draft,
 * marking an empty host or port with the Empty error through ClearHost or ClearPort, and calls
 * save only when the draft is valid. saveChangesInBackend maps the draft back to a config, writes
 * it, and on success requests that the charger disconnect.
 */
package com.privorio.zenririx.http_proxy.presentation

import l70.AvailabilityInfo
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import com.privorio.zenririx.http_proxy.presentation.HttpProxyState.Field
import com.privorio.zenririx.http_proxy.presentation.HttpProxyState.HttpProxyMode
import app.common.fenlevel.FenleVelHandler
import disconnection.DisconnectFromChargerUseCase
import q70.AppError
import httpproxyusecases.CheckNetworkConfigAvailability
import httpproxyusecases.GetHttpProxyConfig
import httpproxyusecases.SetHttpProxyConfig
import app.result.OperationResult as Outcome
import app.result.asSuccess
import outcome.wrapResult
import app.proxy.ProxyConfigFeatureTracker as Tracker
import viewmodel.BaseViewModel
import viewmodel.ViewState

class HttpProxyViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    fenleVelHandler: FenleVelHandler,
    tracker: Tracker,
    private val mapper: HttpProxyMapper,
    private val getHttpProxyConfig: GetHttpProxyConfig,
    private val setHttpProxyConfig: SetHttpProxyConfig,
    private val checkNetworkConfigAvailability: CheckNetworkConfigAvailability,
    private val disconnectCharger: DisconnectFromChargerUseCase,
) :
    BaseViewModel<HttpProxyAction, Any, HttpProxyState>(
        initialState = ViewState(
            status = ViewState.ViewStatus.LoadingState,
            saved = HttpProxyState(),
            draft = HttpProxyState(),
            extra = HttpProxyDefaults.create()
        ),
        waitForChargerConnected = waitForChargerConnected,
        fenleVelHandler = fenleVelHandler,
        tracker = tracker
    ) {

    override suspend fun checkRemoteNetworkState(): Outcome<AppError, AvailabilityInfo> {
        return checkNetworkConfigAvailability()
    }

    /**
     * Each action goes to exactly one handler, and every setter changes only the draft, so saved
     * still holds the last loaded config.
     */
    override fun handleAction(action: HttpProxyAction) {
        when (action) {
            HttpProxyAction.Refresh -> refresh()
            is HttpProxyAction.Mode -> setMode(action.value)
            is HttpProxyAction.Host -> setHost(action.value)
            is HttpProxyAction.Port -> setPort(action.value)
            is HttpProxyAction.Enabled -> setEnabled(action.value)
        }
    }

    /**
     * Retrieves the current draft state from the view's internal state.
     */
    private fun currentDraft() = state.value.draft

    /**
     * Builds a new Field from the value alone, so the previous host Field's error is not carried
     * over.
     */
    private fun setHost(host: String) = setState { currentState ->
        val draft = currentState.draft
        currentState.copy(draft = draft.copy(host = Field(value = host)))
    }

    private fun setPort(port: String) = setState { currentState ->
        val draft = currentState.draft
        currentState.copy(draft = draft.copy(port = Field(value = port)))
    }

    private fun setMode(proxyMode: HttpProxyMode) = setState { currentState ->
        val draft = currentState.draft
        currentState.copy(draft = draft.copy(mode = proxyMode))
    }

    /**
     * Turning the proxy on while no mode is chosen fills in AUTOMATIC, so a later isFormValid
     * checks the host instead of passing through the null branch. Disabling the proxy, or enabling
     * it with a mode already set, leaves draft.mode as it is.
     */
    private fun setEnabled(enabled: HttpProxyState.Enabled) = setState { currentState ->
        val draft = currentState.draft
        currentState.copy(
            draft = draft.copy(
                enabled = enabled,
                mode = if (enabled.isEnabled && draft.mode == null) {
                    HttpProxyMode.AUTOMATIC
                } else {
                    draft.mode
                }
            )
        )
    }

    /**
     * Reads the latest draft. An empty host fails the check and has a side effect: the host field
     * is replaced through ClearHost before false is returned.
     */
    private fun checkHost(): Boolean {
        val host = currentDraft().host
        val isHostOk = host.value.isNotEmpty()
        if (!isHostOk) setState(ClearHost)
        return isHostOk
    }

    private fun checkPort(): Boolean {
        val port = currentDraft().port
        val isPortOk = port.value.isNotEmpty()
        if (!isPortOk) setState(ClearPort)
        return isPortOk
    }

    /**
     * A disabled proxy is always valid. Otherwise the mode decides: AUTOMATIC needs only a host,
     * MANUAL needs a host and a port, and a null mode passes unchecked. For example, an enabled
     * MANUAL draft with host "" fails at checkHost, so only the host gets the Empty error.
     */
    private fun isFormValid(): Boolean {
        val isEnabled = currentDraft().enabled
        return when {
            isEnabled.isDisabled -> true
            else -> when (currentDraft().mode) {
                HttpProxyMode.AUTOMATIC -> {
                    val autoOk = checkHost()
                    autoOk
                }

                HttpProxyMode.MANUAL -> {
                    // The port is only checked once the host is valid
                    val manOk = checkHost() && checkPort()
                    manOk
                }

                null -> true
            }
        }
    }

    // -- data layer --

    override suspend fun initData(): Outcome<AppError, Unit> = when (val result = getHttpProxyConfig()) {
        is Outcome.Failure -> Outcome.failure(result.error)
        is Outcome.Success -> {
            // The same mapped state becomes both saved and draft, so the draft starts equal to the
            // loaded config.
            val config = result.value
            setState { currentState ->
                mapper.toState(config).let {
                    currentState.copy(
                        saved = it,
                        draft = it
                    )
                }
            }
            Outcome.success(Unit)
        }
    }.wrapResult()

    /**
     * An invalid form leaves behind only the error fields set by the checks; nothing is saved.
     */
    override fun confirmAction() {
        when {
            !isFormValid() -> Unit
            else -> save()
        }
    }

    /**
     * Saves the current draft of the HTTP proxy config.
     * On success, disconnects the charger.
     */
    override suspend fun saveChangesInBackend(): Outcome<AppError, Unit> =
        when (val result = setHttpProxyConfig(config = mapper.toConfig(currentDraft()))) {
            is Outcome.Failure -> Outcome.failure(result.error)
            is Outcome.Success -> {
                // Runs only after a successful write. It does not wait for the disconnection, and
                // its result is not inspected, so success is returned either way.
                disconnectCharger(waitForChargerDisconnection = false, interruptReason = "PROXY_CONFIGURATION")
                Unit.asSuccess()
            }
        }
}
