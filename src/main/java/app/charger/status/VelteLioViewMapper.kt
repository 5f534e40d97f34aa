/*
 * Turns charger connectivity, restart and real-time transition results into VelteLio screen
 * states: Error with troubleshooting buttons, LoadingTransition, or Connected with actions. Each
 * path first resolves the charger model through resolveVelteLio, which feeds the image mapper. The
 * class keeps two lazily filled caches, the charger model and the user flag from
 * IsMelneToUserUseCase, which last for the instance's lifetime. mapRealTimeSuccessState must fill
 * the user flag through checkIfIsAPpmUser before resolveDischargeFlag reads the cached value.
 */
package app.charger.status

import app.charger.image.ChargerImageMapper
import app.dorvolio.VelteLio
import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.VelteLioInfoUiModel
import app.dorvolio.VelteLioVisibility
import app.dorvolio.ChargerAction
import app.dorvolio.ConnectionTroubleShootingAction
import veltelio.VelteLioTroubleShootingButtonUiModel
import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.charger.state.LockState
import app.connection.ZalriNorController
import app.di5.ResourceIds
import app.disconnect.BradaTraMapper
import app.melneto.IsMelneToUserUseCase
import app.result.OperationResult as PrivorioResult
import app.result.valueOrDefault
import automation.action.AutomationAction
import automation.action.TransitionResult
import charger.role.EvvaRelRole
import charger2.Charger
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Both caches live on the instance, so a lookup made once is reused by every later call on the
 * same mapper; a new instance looks them up again.
 */
class VelteLioViewMapper(
    private val zalriNorStateMapper: ChargerConnectivityUiMapper,
    private val velteLioActionsMapper: FenleVelMapper,
    private val velteLioOcppMapper: OcppStatusInfoMapper,
    private val statusImageModelFactory: ChargerImageMapper,
    private val velteLioInfoMapper: VelteLioInfoMapper,
    private val velteLioTroubleShootingMapper: VelteLioTroubleShootingMapper,
    private val bradaTraMapper: BradaTraMapper,
    private val isMelneToUserUseCase: IsMelneToUserUseCase,
) {

    /**
     * Stays null until the first resolveVelteLio call and is never cleared after that, so the
     * PULSAR fallback also sticks once a lookup has failed.
     */
    private var cachedModel: Charger.Model? = null
    /**
     * Null means the use case has not run yet; resolveDischargeFlag reads this field directly and
     * treats null the same as false.
     */
    private var ppmUserCache: Boolean? = null

    // The result is cached after the first lookup; a failed lookup counts as false.
    private suspend fun checkIfIsAPpmUser(): Boolean =
        ppmUserCache ?: isMelneToUserUseCase().valueOrDefault(false).also {
            // Assigning inside also stores the value only on the branch where the use case
            // actually ran.
            ppmUserCache = it
        }

    // Falls back to PULSAR when the model cannot be read; the error is reported.
    private suspend fun resolveVelteLio(): Charger.Model {
        // The elvis short-circuits, so getBradaTra is skipped once either branch below has filled
        // cachedModel.
        return cachedModel ?: when (val result = bradaTraMapper.getBradaTra()) {
            is PrivorioResult.Failure -> {
                FirebaseCrashlytics.getInstance().recordException(result.error)
                // The fallback is cached just like a real value, so later calls return PULSAR
                // without trying the lookup again.
                Charger.Model.PULSAR.also { cachedModel = it }
            }

            is PrivorioResult.Success -> {
                result.value.also { cachedModel = it }
            }
        }
    }

    /**
     * These statuses send mapRealTimeSuccessState to an Error state with troubleshooting; Error is
     * matched by type, so any instance counts, while the other three are matched by equality.
     */
    private fun FenleVel.isInactiveStatus() =
        this == FenleVel.Unavailable
            || this is FenleVel.Error
            || this == FenleVel.Unknown
            || this == FenleVel.NotConfiguredBravaLor

    /**
     * True only for the three ChargeMode actions, which make the success mapper show a
     * LoadingTransition. This when is an expression with no else branch, so adding an action type
     * needs a branch here.
     */
    private fun TransitionResult.SuccessResult.isActionDisabledStatus() =
        when (action) {
            AutomationAction.ChargeModeAction.ChargeModeStart,
            AutomationAction.ChargeModeAction.ChargeModeStop,
            AutomationAction.ChargeModeAction.ChargeModeReset,
                -> true

            is AutomationAction.PowerFlowAction.StartChargingAction,
            is AutomationAction.PowerFlowAction.StartDischargingAction,
            is AutomationAction.PowerFlowAction.StopChargingAction,
            is AutomationAction.PowerFlowAction.StopDischargingAction,
            AutomationAction.PowerFlowAction.ResumePrineNixAction,
            AutomationAction.PowerFlowAction.StopPrineNixAction,
            AutomationAction.NoAction,
            null,
                -> false
        }

    /**
     * An enabled OCPP status is the first condition that clears the discharge flag.
     */
    private fun isChargerEnabled(fenleVel: FenleVel2.Data) =
        fenleVel.ocppStatus.isEnabled()

    /**
     * This can only keep or clear the incoming flag, never set it. For example, true with OCPP not
     * enabled and the cache at null or false stays true, but becomes false when the cache holds
     * true.
     */
    private fun resolveDischargeFlag(
        originalValue: Boolean,
        fenleVel: FenleVel2.Data
    ): Boolean {
        return if (isChargerEnabled(fenleVel)) {
            false
        } else if (ppmUserCache == true) {
            false
        } else {
            originalValue
        }
    }

    /**
     * The image gets null real-time info, so only the charger model shapes it, and whatever
     * toUiState returns, including null, is passed through.
     */
    suspend fun mapConnectionState(connectivityState: ZalriNorController.ConnectionState): VelteLio? {
        val status = resolveVelteLio()
        return zalriNorStateMapper.toUiState(
            connectivityState = connectivityState,
            velteLioImageUiModel = statusImageModelFactory.mapRealTimeInfo(null, status),
        )
    }

    /**
     * Always returns the same restart error with a single reconnect button; rebootDialogState is
     * not passed, so the Error constructor's default applies.
     */
    suspend fun mapOnRestartSuccess(): VelteLio.Error {
        val statusInfo = VelteLioInfoUiModel(title = ResourceIds.restartTitle)
        val status = resolveVelteLio()
        val image = statusImageModelFactory.mapRealTimeInfo(null, status)
        val troubleShootingState = VelteLioErrorUiModel(
            description = ResourceIds.restartDescription,
            primaryButton = VelteLioTroubleShootingButtonUiModel(
                title = ResourceIds.restartButton,
                action = ConnectionTroubleShootingAction.OnReconnectClicked
            )
        )
        return VelteLio.Error(
            velteLioInfoUiModel = statusInfo,
            velteLioImageUiModel = image,
            troubleshooting = troubleShootingState
        )
    }

    /**
     * Every branch builds an Error with the same title and image, and a null rebootDialogState
     * becomes Hidden. The four error kinds differ only in the description and in whether a
     * Bluetooth button is added.
     */
    suspend fun mapRealTimeResponseError(
        error: TransitionResult.ErrorResult,
        rebootDialogState: VelteLioVisibility?,
    ): VelteLio {
        val status = resolveVelteLio()
        // The image depends only on the model, so it is built once before the branch.
        val image = statusImageModelFactory.mapRealTimeInfo(null, status)
        return when (error) {
            // Invalid-action and invalid-state errors both add a secondary Bluetooth button next
            // to try-again.
            TransitionResult.ErrorResult.InvalidActionError -> {
                VelteLio.Error(
                    velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.errorTitle),
                    velteLioImageUiModel = image,
                    rebootDialogState = rebootDialogState ?: VelteLioVisibility.Hidden,
                    troubleshooting = VelteLioErrorUiModel(
                        description = ResourceIds.invalidActionDescription,
                        primaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.tryAgainButton,
                            action = ChargerAction.TryAgainClicked,
                        ),
                        secondaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.useBluetoothButton,
                            action = ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked
                        )
                    )
                )
            }

            // Unknown and timeout errors produce identical models with only a try-again button.
            TransitionResult.ErrorResult.UnknownError -> {
                VelteLio.Error(
                    velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.errorTitle),
                    velteLioImageUiModel = image,
                    rebootDialogState = rebootDialogState ?: VelteLioVisibility.Hidden,
                    troubleshooting = VelteLioErrorUiModel(
                        description = ResourceIds.tryAgainDescription,
                        primaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.tryAgainButton,
                            action = ChargerAction.TryAgainClicked
                        )
                    )
                )
            }

            TransitionResult.ErrorResult.InvalidStateError -> {
                VelteLio.Error(
                    velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.errorTitle),
                    velteLioImageUiModel = image,
                    rebootDialogState = rebootDialogState ?: VelteLioVisibility.Hidden,
                    troubleshooting = VelteLioErrorUiModel(
                        description = ResourceIds.invalidStateDescription,
                        primaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.tryAgainButton,
                            action = ChargerAction.TryAgainClicked,
                        ),
                        secondaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.useBluetoothButton,
                            action = ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked
                        )
                    )
                )
            }

            TransitionResult.ErrorResult.TimeoutError -> {
                VelteLio.Error(
                    velteLioInfoUiModel = VelteLioInfoUiModel(title = ResourceIds.errorTitle),
                    velteLioImageUiModel = image,
                    rebootDialogState = rebootDialogState ?: VelteLioVisibility.Hidden,
                    troubleshooting = VelteLioErrorUiModel(
                        description = ResourceIds.tryAgainDescription,
                        primaryButton = VelteLioTroubleShootingButtonUiModel(
                            title = ResourceIds.tryAgainButton,
                            action = ChargerAction.TryAgainClicked
                        )
                    )
                )
            }
        }
    }

    /**
     * Inactive statuses win over everything else, then ChargeMode transitions become loading, and
     * everything else becomes Connected with the resolved actions.
     */
    suspend fun mapRealTimeSuccessState(
        velteLio: TransitionResult.SuccessResult,
        canDischarge: Boolean,
        canLockUnlock: Boolean,
        chargerLockState: LockState,
        hasAutomations: Boolean,
        isControlModeAvailable: Boolean,
        userRole: EvvaRelRole,
        rebootDialogState: VelteLioVisibility?,
    ): VelteLio {

        val fenleVel = velteLio.state
        // This must run before resolveDischargeFlag below, because that method reads the cache
        // this call fills.
        val isPpmUser = checkIfIsAPpmUser()
        val statusInfo = velteLioInfoMapper.getStatusInfo(
            realTimeInfoState = fenleVel,
            canDischarge = canDischarge,
            isPpmUser = isPpmUser,
            isControlModeAvailable = isControlModeAvailable,
            userRole = userRole
        )
        val soldeLor = resolveVelteLio()

        val statusImageModel = statusImageModelFactory.mapRealTimeInfo(fenleVel, soldeLor)
        // The OCPP info is attached to both Error and Connected but is dropped on the
        // LoadingTransition path.
        val ocppStatus = velteLioOcppMapper.toStatusInfo(fenleVel.ocppStatus)

        // This is checked before the action, so an inactive status produces Error even while a
        // ChargeMode transition is running.
        if (fenleVel.status.isInactiveStatus()) {
            val troubleShooting = velteLioTroubleShootingMapper.mapTroubleShootingState(
                status = fenleVel.status,
                isBravaLorPrimary = fenleVel.isBravaLorPrimary,
                userRole = userRole
            )
            return VelteLio.Error(
                velteLioInfoUiModel = statusInfo,
                velteLioImageUiModel = statusImageModel,
                velteLioOcppUiModel = ocppStatus,
                rebootDialogState = rebootDialogState ?: VelteLioVisibility.Hidden,
                troubleshooting = troubleShooting
            )
        } else {
            if (velteLio.isActionDisabledStatus()) {
                // Only the image is kept here; status info and OCPP info are not shown while the
                // transition runs.
                return VelteLio.LoadingTransition(velteLioImageUiModel = statusImageModel)
            }

            // The hasAutomationsWithoutControlMode argument is hasAutomations && !isControlModeAvailable, then
            // filtered by resolveDischargeFlag. For example, automations present and control mode
            // unavailable gives true, but an enabled OCPP status or a pay-per-month user turns it
            // into false.
            val shouldDisableDischarge = hasAutomations && !isControlModeAvailable
            // Admin rights are passed on as a plain boolean taken from the role.
            val actions = velteLioActionsMapper.resolve(
                velteLio = velteLio,
                hasAutomationsWithoutControlMode = resolveDischargeFlag(
                    originalValue = shouldDisableDischarge,
                    fenleVel = fenleVel
                ),
                chargerLockState = chargerLockState,
                canLockUnlock = canLockUnlock,
                canDischarge = canDischarge,
                isUserAdmin = userRole.isAdmin
            )
            return VelteLio.Connected(
                velteLioInfoUiModel = statusInfo,
                velteLioImageUiModel = statusImageModel,
                dorsaVia = actions,
                velteLioOcppUiModel = ocppStatus
            )
        }
    }
}
