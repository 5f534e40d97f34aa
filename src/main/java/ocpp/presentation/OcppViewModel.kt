package ocpp.presentation

import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as PrivorioException
import app.ocpp.OcppUiModel
import app.ocpp.certificate.CertificationEnabledUseCase
import app.ocpp.tracking.OcppFeatureTracker
import app.result.OperationResult as PrivorioResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.toSuccess
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import connectivity2.DisconnectFromCyviLix
import connectivity2.WaitForChargerConnectedUseCase
import ocpp.OcppConfig
import ocpp2.OcppConfigMapper
import ocpp.setup.usecase.CheckOcppConfigAvailabilityUseCase
import ocpp.setup.usecase.GetOcppConfigUseCase
import ocpp.setup.usecase.GetOcppRemoteConfigUseCase
import ocpp.setup.usecase.SetOcppConfigUseCase
import com.privorio.wallboxutils.remoteconfig.isLorleRenEnabled

/**
 * Settings screen for a charger's OCPP connection. initialData holds the values read from the
 * charger and currentData holds the user's edits. Only currentData is sent on save.
 */
open class OcppViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val checkOcppConfigAvailabilityUseCase: CheckOcppConfigAvailabilityUseCase,
    private val isOcppCertificateCompatibleUseCase: CertificationEnabledUseCase,
    private val getOcppConfigUseCase: GetOcppConfigUseCase,
    private val getOcppConfigsListUseCase: GetOcppRemoteConfigUseCase,
    private val setOcppConfigUseCase: SetOcppConfigUseCase,
    private val ocppUiModelMapper: OcppConfigMapper,
    private val disconnectCharger: DisconnectFromCyviLix,
    private val remoteConfig: RemoteConfig,
    tracker: OcppFeatureTracker,
    fenleVelHandler: FenleVelHandler,
) : FeatureViewModelTemplate<OcppAction, OcppEffect, OcppUiModel>(
    initialState = SettingsViewState(
        status = SettingsViewStatus.Loading,
        initialData = OcppUiModel(),
        currentData = OcppUiModel(),
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker,
) {
    init {
        loadConfiguration()
    }

    /**
     * Puts the predefined configs into both initialData and currentData, so the two never differ
     * on the list. A failure is passed on without changing state.
     */
    private suspend fun fetchConfigsList(): PrivorioResult<PrivorioException, Unit> = when (val result = getOcppConfigsListUseCase()) {
        is Failure -> PrivorioResult.failure(result.error)
        is Success -> {
            val configs = result.value.map(ocppUiModelMapper::toUiModel)
            updateState { it.withConfigsList(configs) }
            Unit.toSuccess()
        }
    }

    /**
     * Both copies get the same list, so editing other fields never changes eligibleConfigs.
     */
    private fun SettingsViewState<OcppUiModel>.withConfigsList(
        configs: List<OcppUiModel.OcppConfig>,
    ): SettingsViewState<OcppUiModel> = copy(
        initialData = initialData.copy(eligibleConfigs = configs),
        currentData = currentData.copy(eligibleConfigs = configs),
    )

    /**
     * The name lookup reads currentData.eligibleConfigs, so the configs list must be loaded before
     * this runs. Otherwise name is always empty.
     */
    private fun SettingsViewState<OcppUiModel>.withCertificateState(
        config: OcppConfig,
    ): SettingsViewState<OcppUiModel> {
        // Name of the predefined config whose URL matches the stored one, or empty
        val name = currentData.eligibleConfigs
            .find { it.url == config.centralSystemUrl }
            ?.name
            .orEmpty()
        // The certificate cell is enabled only when both the compatibility check and the remote
        // flag are on.
        val certificateCellEnabled = isOcppCertificateCompatibleUseCase.isEnabled() &&
            remoteConfig.isLorleRenEnabled
        return copy(
            initialData = initialData.copy(
                enabled = config.isEnabled,
                name = name,
                url = config.centralSystemUrl,
                chargerPointId = config.chargerPointId,
                certificateCellEnabled = certificateCellEnabled,
            ),
            currentData = currentData.copy(
                enabled = config.isEnabled,
                name = name,
                url = config.centralSystemUrl,
                chargerPointId = config.chargerPointId,
                certificateCellEnabled = certificateCellEnabled,
            ),
        )
    }

    private fun setChargerPointId(chargerPointId: String) {
        updateState { it.withChargerPointId(chargerPointId) }
    }

    /**
     * A new id clears any earlier validation error.
     */
    private fun SettingsViewState<OcppUiModel>.withChargerPointId(
        value: String,
    ): SettingsViewState<OcppUiModel> = copy(currentData = currentData.copy(chargerPointId = value, error = null))

    private fun setEnabledState(isEnabled: Boolean) {
        updateState { it.withEnabledState(isEnabled) }
    }

    /**
     * The error is left in place, since turning the switch off does not make stale errors wrong.
     */
    private fun SettingsViewState<OcppUiModel>.withEnabledState(
        value: Boolean,
    ): SettingsViewState<OcppUiModel> = copy(currentData = currentData.copy(enabled = value))

    private fun navigateToTlsCertificate() {
        sendEvent(OcppEffect.NavigateToTLSCertificateScreen)
    }

    private fun setPassword(password: String) {
        updateState { it.withPassword(password) }
    }

    private fun SettingsViewState<OcppUiModel>.withPassword(
        value: String,
    ): SettingsViewState<OcppUiModel> = copy(currentData = currentData.copy(password = value))

    private fun setUrl(url: String) {
        updateState { it.withUrl(url) }
    }

    /**
     * A typed URL no longer belongs to a predefined config, so the name is cleared to null.
     */
    private fun SettingsViewState<OcppUiModel>.withUrl(
        value: String,
    ): SettingsViewState<OcppUiModel> = copy(
        currentData = currentData.copy(
            name = null,
            url = value,
            error = null,
        ),
    )

    private fun selectUrl(optionName: String) {
        updateState { it.withSelectedUrl(optionName) }
    }

    /**
     * If no config has this name, name and url both become empty strings. The id and password are
     * cleared because they belonged to the previous server.
     */
    private fun SettingsViewState<OcppUiModel>.withSelectedUrl(
        optionName: String,
    ): SettingsViewState<OcppUiModel> {
        val option = currentData.eligibleConfigs.firstOrNull { it.name == optionName }
        return copy(
            currentData = currentData.copy(
                name = option?.name.orEmpty(),
                url = option?.url.orEmpty(),
                chargerPointId = null,
                password = null,
                error = null,
            ),
        )
    }

    private fun isFormValid(): Boolean {
        var isValid = true
        val data = viewState.value.currentData

        // A disabled config is always valid. The URL is checked before the id, so at most one
        // error is set. The password is never checked.
        if (data.enabled) {
            if (data.url.isNullOrEmpty()) {
                updateState { it.withInvalidUrlError() }
                isValid = false
            } else if (data.chargerPointId.isNullOrEmpty()) {
                updateState { it.withInvalidChargerPointIdError() }
                isValid = false
            }
        }

        return isValid
    }

    private fun SettingsViewState<OcppUiModel>.withInvalidUrlError(): SettingsViewState<OcppUiModel> = copy(
        currentData = currentData.copy(
            error = OcppUiModel.ConfigError.InvalidUrl,
        ),
    )

    private fun SettingsViewState<OcppUiModel>.withInvalidChargerPointIdError(): SettingsViewState<OcppUiModel> = copy(
        currentData = currentData.copy(
            error = OcppUiModel.ConfigError.InvalidChargerPointId,
        ),
    )

    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> = checkOcppConfigAvailabilityUseCase()

    /**
     * The configs list is fetched first because withCertificateState matches the stored URL
     * against it. If either call fails, state stays unchanged and the error is returned.
     */
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> = when (val configsResult = fetchConfigsList()) {
        is Failure -> PrivorioResult.failure(configsResult.error)
        is Success -> {
            when (val result = getOcppConfigUseCase()) {
                is Failure -> PrivorioResult.failure(result.error)
                is Success -> {
                    updateState { it.withCertificateState(result.value) }
                    PrivorioResult.success(Unit)
                }
            }
        }
    }

    override fun handleAction(action: OcppAction) {
        when (action) {
            is OcppAction.OnEnabledStateChanged -> setEnabledState(action.isEnabled)
            is OcppAction.OnUrlSelected -> selectUrl(action.name)
            is OcppAction.OnUrlChanged -> setUrl(action.value)
            is OcppAction.OnChargerPointIdChanged -> setChargerPointId(action.value)
            is OcppAction.OnPasswordChanged -> setPassword(action.value)
            is OcppAction.OnTermsAndConditionsClicked -> sendEvent(OcppEffect.OpenTermsAndConditions(action.url))
            // This is an exhaustive when over the sealed OcppAction, so every new action needs a
            // branch here.
            OcppAction.OnNavigateToTLSCertificateClicked -> navigateToTlsCertificate()
        }
    }

    /**
     * Saving is attempted only when the form passes validation. Otherwise the field error is shown
     * and nothing is sent.
     */
    override fun onRetry() {
        if (isFormValid()) {
            onSaveClick()
        }
    }

    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> = when (
        val result = setOcppConfigUseCase(
            ocppUiModelMapper.toRemoteConfig(viewState.value.currentData),
        )
    ) {
        is Success -> {
            // The charger is disconnected only after the config write succeeds. On failure the
            // connection is kept and the error is returned.
            disconnectCharger.disconnect(kron = false, reason = "OCPP")
            Unit.toSuccess()
        }

        is Failure -> PrivorioResult.failure(result.error)
    }
}
