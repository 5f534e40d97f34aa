/*
 * Backs a screen for editing a charger's HTTP proxy settings. It keeps two view states: the one
 * loaded from the charger and the one the user edits. Loading fetches the current configuration
 * through the status use case and writes it into both copies, so they start out equal. User events
 * coming through handleFeatureAction change only the edited copy, one field at a time. Saving
 * checks the edited copy, converts it with the mapper and sends it through the set-config use
 * case, then disconnects from the charger.
 */
package httpproxy

import app.result.flatMap
import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureTemplateEffect
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException
import app.proxy.ProxyConfigFeatureTracker
import app.result.OperationResult
import app.result.mapSuccessToUnit
import app.result.toSuccess
import app.topbar.SettingsViewState
import connectivity2.DisconnectFromCyviLix
import connectivity2.WaitForChargerConnectedUseCase
import domain.network_config.use_case.ChargerNetworkConfigUseCase
import domain.network_config.use_case.NetworkStatusUseCase
import domain.network_config.use_case.SetHttpProxyConfigUseCase
import httpproxy.HttpProxyViewState.ConfigField
import httpproxy.HttpProxyViewState.ProxyMode
import httpproxy.HttpProxyViewState.ProxyStatus

/**
 * The shared changeCheck function is passed as the diff callback. A change therefore counts only
 * when the two states differ and the proxy is on in at least one of them.
 */
class HttpProxyViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    tracker: ProxyConfigFeatureTracker,
    private val mapper: ProxyViewStateMapper,
    private val getHttpProxyConfig: NetworkStatusUseCase,
    private val setHttpProxyConfig: SetHttpProxyConfigUseCase,
    private val checkNetworkProxyAvailability: ChargerNetworkConfigUseCase,
    private val disconnectCharger: DisconnectFromCyviLix
) : FeatureViewModelTemplate<SettingsEvent, FeatureTemplateEffect, HttpProxyViewState>(
    initialState = SettingsViewState(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = HttpProxyViewState(),
        currentData = HttpProxyViewState(),
        dataDiffUtil = changeCheck
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {
    /**
     * Reads the edited copy from viewState on every access rather than keeping its own copy.
     */
    private val httpProxyViewState: HttpProxyViewState
        get() = viewState.value.currentData

    override suspend fun fetchAvailability(): OperationResult<AppException, Availability> {
        return checkNetworkProxyAvailability.getChargerNetworkConfig()
    }

    override suspend fun fetchAvailabilityStatus(): OperationResult<AppException, Unit> {
        // Load the HTTP proxy configuration and update the view state accordingly.
        return getHttpProxyConfig.getNetworkStatus()
            .flatMap { config ->
                updateState { currentState ->
                    val viewState = mapper.toViewState(config)
                    // Both copies get the same mapped state, so right after loading there is no
                    // pending change to save.
                    currentState.copy(
                        initialData = viewState,
                        currentData = viewState
                    )
                }
                OperationResult.success(Unit)
            }
            .mapSuccessToUnit()
    }

    /**
     * Wrapping the raw text in a new ConfigField drops any earlier error, so an empty-field error
     * clears as soon as the user types.
     */
    private fun setHostname(hostname: String) {
        updateState { currentState ->
            currentState.copy(
                currentData = currentState.currentData.copy(hostname = ConfigField(hostname))
            )
        }
    }

    /**
     * Works like setHostname. The port is kept as raw text and is parsed to a number only by the
     * mapper when saving.
     */
    private fun setPort(port: String) {
        updateState { currentState ->
            currentState.copy(
                currentData = currentState.currentData.copy(port = ConfigField(port))
            )
        }
    }

    private fun setProxyMode(proxyMode: ProxyMode) {
        updateState { currentState ->
            currentState.copy(
                currentData = currentState.currentData.copy(proxyMode = proxyMode)
            )
        }
    }

    /**
     * Turning the proxy on with no mode yet, as after loading an OFF configuration, preselects
     * AUTOMATIC. Turning it off keeps the selected mode, so that mode shows again when the proxy
     * is switched back on.
     */
    private fun setProxyStatus(proxyStatus: ProxyStatus) {
        updateState { currentState ->
            currentState.copy(
                currentData = currentState.currentData.copy(
                    proxyStatus = proxyStatus,
                    // If the proxy is turned on but no mode is selected, default it to AUTOMATIC.
                    proxyMode = if (proxyStatus.isEnabled() && currentState.currentData.proxyMode == null) ProxyMode
                        .AUTOMATIC else currentState.currentData.proxyMode
                )
            )
        }
    }

    /**
     * Returns whether saving may go ahead. As a side effect, every empty field it checks is marked
     * with an error.
     */
    private fun isProxyStateValid(): Boolean {
        // Allow disabled state to proceed without further validation.
        if (httpProxyViewState.proxyStatus.isDisabled()) return true

        return when (httpProxyViewState.proxyMode) {
            // Because && short-circuits, an empty hostname in MANUAL mode stops the check before
            // the port. Only the hostname error shows until the hostname is filled in.
            ProxyMode.MANUAL -> validateHostname() && validatePort()
            // AUTOMATIC needs only a hostname. An enabled state with no mode passes without any
            // check.
            ProxyMode.AUTOMATIC -> validateHostname()
            else -> true
        }
    }

    // Check if the hostname field is empty, and if so, set an error state.
    private fun validateHostname(): Boolean {
        return if (httpProxyViewState.hostname.value.isEmpty()) {
            updateState { currentState ->
                currentState.copy(
                    currentData = currentState.currentData.copy(
                        hostname = ConfigField(error = ConfigField.FieldError.EmptyField)
                    )
                )
            }
            false
        } else {
            true
        }
    }

    // Check if the port field is empty, and if so, set an error state.
    private fun validatePort(): Boolean {
        return if (httpProxyViewState.port.value.isEmpty()) {
            updateState { currentState ->
                currentState.copy(
                    currentData = currentState.currentData.copy(
                        port = ConfigField(error = ConfigField.FieldError.EmptyField)
                    )
                )
            }
            false
        } else {
            true
        }
    }

    /**
     * Retry runs the checks again first, so a failed save is repeated only while the edited fields
     * still pass.
     */
    override fun onRetry() {
        if (isProxyStateValid()) {
            handleOnSaveClickAction()
        }
    }

    /**
     * Sends the edited copy, not the loaded one. The disconnect runs only if setting the
     * configuration succeeded.
     */
    override suspend fun performSave(): OperationResult<AppException, Unit> {
        return setHttpProxyConfig.invoke(mapper.toConfig(viewState.value.currentData))
            .flatMap {
                disconnectCharger.disconnect(false, "PROXY_CONFIGURATION")
                Unit.toSuccess()
            }
    }

    override fun handleFeatureAction(action: SettingsEvent) {
        // Handle UI events by updating the ViewModel state accordingly.
        when (action) {
            SettingsEvent.OnViewCreated -> checkAvailabilityAndLoadConfiguration()
            is SettingsEvent.OnProxyModeChanged -> setProxyMode(action.mode)
            is SettingsEvent.OnHostnameChanged -> setHostname(action.value)
            is SettingsEvent.OnPortChanged -> setPort(action.value)
            is SettingsEvent.OnProxyStatusChanged -> setProxyStatus(action.status)
        }
    }
}
