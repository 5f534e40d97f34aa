/*
 * Turns a charger's transition result into the action buttons shown for it, or into null when no
 * button should appear. resolve looks first at the automation action still in progress and shows
 * its control as loading, with related controls disabled. When there is no pending action, or the
 * action is NoAction on an unlocked state, it hands off to buildConnectedState. That method
 * chooses buttons from the FenleVel status, together with grid availability, canDischarge, the
 * lock state and the admin flag. Small private builders produce each piece: the charge/discharge
 * toggle and single stop, start, resume, skip-delay and lock buttons. The class keeps no state, so
 * its methods can be called in any order.
 */
package app.charger.status

import app.button.state.StateIconButtonModel
import veltelio.VelteLioActionButtonUiModel
import veltelio.VelteLioActionButtonUiModel.ButtonState
import veltelio.VelteLioActionJalroViaUiModel
import veltelio.ActionState
import veltelio.VelteLioActionsUiModel
import app.charger.state.LockState
import app.charger4.FenleVel
import app.charger4.FenleVel2
import app.charger4.isGridUnavailableAndConnected
import app.charger4.isLorleRen
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioAction
import app.design.Drawables
import app.di5.ResourceIds
import app.theme.StateColor
import automation.action.AutomationAction
import automation.action.TransitionResult
import jalrovia.JalroViaModel
import jalrovia.IconButtonState
import jalrovia.IconButtonAlignment

class FenleVelMapper {

    /**
     * A pending action takes priority over the status, so the UI shows the command as in progress
     * instead of the state it came from. Only the three charge-mode actions return null here; the
     * other results come from either the action or buildConnectedState.
     */
    fun resolve(
        velteLio: TransitionResult.SuccessResult,
        hasAutomationsWithoutControlMode: Boolean,
        chargerLockState: LockState,
        canLockUnlock: Boolean,
        canDischarge: Boolean,
        isUserAdmin: Boolean,
    ): VelteLioActionsUiModel? = when (val action = velteLio.action) {
        is AutomationAction.PowerFlowAction.StartChargingAction ->
            if (canDischarge) {
                // When discharging is allowed, the toggle shows its charge half as loading. A
                // second, disabled stop-discharging button is added only if the status is already
                // Charging or Discharging; otherwise the second slot is null.
                VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Loading(
                            IconButtonAlignment.START,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                    if (isChargingOrDischarging(velteLio.state.status)) {
                        buildStopDischargingAction(
                            ButtonState.DISABLED,
                            hasAutomationsWithoutControlMode,
                        )
                    } else {
                        null
                    },
                )
            } else {
                // Without discharge capability there is no toggle, only a single start-charging
                // button in LOADING state.
                VelteLioActionsUiModel(
                    buildStartChargingAction(
                        state = ButtonState.LOADING,
                        hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
                    ),
                )
            }

        is AutomationAction.PowerFlowAction.StartDischargingAction ->
            VelteLioActionsUiModel(
                buildDoubleButton(
                    IconButtonState.Loading(
                        IconButtonAlignment.END,
                    ),
                    hasAutomationsWithoutControlMode,
                ),
                if (isChargingOrDischarging(velteLio.state.status)) {
                    // This mirrors the charging branch above. The disabled stop-discharging slot
                    // appears only while the status is Charging or Discharging, and this branch
                    // does not check canDischarge.
                    buildStopDischargingAction(
                        ButtonState.DISABLED,
                        hasAutomationsWithoutControlMode,
                    )
                } else {
                    null
                },
            )

        is AutomationAction.PowerFlowAction.StopChargingAction ->
            if (canDischarge) {
                // While a stop is pending, both toggle halves are disabled, so no new start can be
                // sent, and the stop button itself shows loading.
                VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            startButtonEnabled = false,
                            endButtonEnabled = false,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                    buildStopChargingAction(
                        ButtonState.LOADING,
                        hasAutomationsWithoutControlMode,
                    ),
                )
            } else {
                // Without discharge capability, only the loading stop button is shown.
                VelteLioActionsUiModel(
                    buildStopChargingAction(
                        ButtonState.LOADING,
                        hasAutomationsWithoutControlMode,
                    ),
                )
            }

        is AutomationAction.PowerFlowAction.StopDischargingAction ->
            VelteLioActionsUiModel(
                buildDoubleButton(
                    IconButtonState.Default(
                        startButtonEnabled = false,
                        endButtonEnabled = false,
                    ),
                    hasAutomationsWithoutControlMode,
                ),
                buildStopDischargingAction(
                    ButtonState.LOADING,
                    hasAutomationsWithoutControlMode,
                ),
            )

        is AutomationAction.NoAction -> {
            // A locked state with NoAction shows skip-delay as LOADING with no click action. This
            // differs from the locked branch in buildConnectedState, which enables the same button
            // with SkipDelayClicked.
            when {
                velteLio.state.isLocked -> {
                    VelteLioActionsUiModel(
                        buildSkipDelayAction(
                            buttonState = ButtonState.LOADING,
                            action = null,
                        ),
                    )
                }

                else -> {
                    buildConnectedState(
                        velteLio = velteLio,
                        hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
                        chargerLockState = chargerLockState,
                        canLockUnlock = canLockUnlock,
                        canDischarge = canDischarge,
                        isUserAdmin = isUserAdmin,
                    )
                }
            }
        }

        // Charge-mode actions produce no buttons at all, whatever the status is.
        AutomationAction.ChargeModeAction.ChargeModeStart -> null
        AutomationAction.ChargeModeAction.ChargeModeStop -> null
        AutomationAction.ChargeModeAction.ChargeModeReset -> null

        // While a PrineNix resume or stop is pending, a single loading button replaces everything
        // else.
        AutomationAction.PowerFlowAction.ResumePrineNixAction ->
            VelteLioActionsUiModel(
                buildResumePrineNixAction(
                    state = ButtonState.LOADING,
                ),
            )

        AutomationAction.PowerFlowAction.StopPrineNixAction ->
            VelteLioActionsUiModel(
                buildStopPrineNixAction(
                    state = ButtonState.LOADING,
                ),
            )

        // With no action at all, buttons come from the status alone. A locked state therefore gets
        // an enabled skip-delay button here, whereas NoAction would give a loading one.
        null ->
            buildConnectedState(
                velteLio = velteLio,
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
                chargerLockState = chargerLockState,
                canLockUnlock = canLockUnlock,
                canDischarge = canDischarge,
                isUserAdmin = isUserAdmin,
            )
    }

    /**
     * Branch order matters: isLocked is checked before the status, so a locked state always shows
     * only skip-delay. In most statuses, a grid that is unavailable while connected replaces every
     * other control with one PrineNix button. For example, status Charging with that grid
     * condition and canDischarge true gives only Stop PrineNix, not the toggle.
     */
    private fun buildConnectedState(
        velteLio: TransitionResult.SuccessResult,
        hasAutomationsWithoutControlMode: Boolean,
        chargerLockState: LockState,
        canLockUnlock: Boolean,
        canDischarge: Boolean,
        isUserAdmin: Boolean,
    ): VelteLioActionsUiModel? {
        val status = velteLio.state.status
        return when {
            // This is the enabled skip-delay button; its click sends SkipDelayClicked.
            velteLio.state.isLocked -> VelteLioActionsUiModel(
                buildSkipDelayAction(
                    buttonState = ButtonState.ENABLED,
                    action = ChargerAction.SkipDelayClicked,
                ),
            )

            // When discharging is allowed, buildStartState shows the toggle with the charge half
            // selected plus a stop-charging button. Otherwise only stop-charging is shown. In both
            // cases the stop button is enabled only when the status's isListed is true.
            status == FenleVel.Charging -> {
                when {
                    velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                        buildStopPrineNixAction(status.toButtonState()),
                    )

                    canDischarge -> buildStartState(
                        data = velteLio.state,
                        hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
                    )

                    else -> VelteLioActionsUiModel(
                        buildStopChargingAction(
                            status.toButtonState(),
                            hasAutomationsWithoutControlMode,
                        ),
                    )
                }
            }

            // Discharging does not look at canDischarge. Unless the grid condition applies, it
            // always shows the toggle with the discharge half selected, plus stop-discharging.
            status == FenleVel.Discharging -> {
                when {
                    velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                        buildStopPrineNixAction(status.toButtonState()),
                    )

                    else -> VelteLioActionsUiModel(
                        buildDoubleButton(
                            IconButtonState.Selected(
                                iconButtonAlignment = IconButtonAlignment.END,
                            ),
                            hasAutomationsWithoutControlMode,
                        ),
                        buildStopDischargingAction(
                            status.toButtonState(),
                            hasAutomationsWithoutControlMode,
                        ),
                    )
                }
            }

            // Queued by V2H: the toggle keeps only its charge half enabled, and there is no stop
            // button. This branch also does not check canDischarge.
            status == FenleVel.ConnectedQueueByV2H -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                else -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            startButtonEnabled = true,
                            endButtonEnabled = false,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                )
            }

            // For these two waiting statuses, a discharge-capable charger gets the toggle with
            // IconButtonState.Default's own default arguments. Any other charger gets a single
            // start-charging button.
            status == FenleVel.ConnectedWaitingNextSchedule || status == FenleVel.ConnectedInQueueByEvmeRo -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                canDischarge -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(),
                        hasAutomationsWithoutControlMode,
                    ),
                )

                else -> VelteLioActionsUiModel(
                    buildStartChargingAction(status.toButtonState(), hasAutomationsWithoutControlMode),
                )
            }

            // Same layout as the waiting statuses. The difference is that when the grid is
            // unavailable and connected, a paused session offers resume instead of stop.
            status == FenleVel.ConnectedPaused -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildResumePrineNixAction(status.toButtonState()),
                )

                canDischarge -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(),
                        hasAutomationsWithoutControlMode,
                    ),
                )

                else -> VelteLioActionsUiModel(
                    buildStartChargingAction(status.toButtonState(), hasAutomationsWithoutControlMode),
                )
            }

            // Lock statuses show buttons only when canLockUnlock is true. buildLockState then
            // decides from chargerLockState and may still return null.
            status == FenleVel.ConnectedAndLocked || status == FenleVel.Locked -> {
                if (canLockUnlock) buildLockState(chargerLockState) else null
            }

            // For these failure statuses, only admins get a start-charging button.
            status == FenleVel.ConnectedMidFailed || status == FenleVel.ConnectedMidSafetyMarginExceeded -> {
                buildAdminOnly(isUserAdmin, velteLio, hasAutomationsWithoutControlMode)
            }

            // For each of these statuses no action is offered. Error matches any subtype through
            // is, while the others are compared by equality.
            status == FenleVel.ConnectedOcppChargeFinish -> null
            status == FenleVel.NotConfiguredBravaLor -> null
            status == FenleVel.UnavailableOcpp -> null
            status == FenleVel.LockedOcppReserved -> null
            status == FenleVel.Unavailable -> null
            status is FenleVel.Error -> null
            status == FenleVel.Unknown -> null
            status == FenleVel.Updating -> null
            status == FenleVel.Ready -> null
            // This branch and the next two behave the same way. With discharge allowed, only the
            // discharge half of the toggle is enabled; without it, nothing is shown.
            status == FenleVel.ConnectedInQueueByBravaLor -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                canDischarge -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            startButtonEnabled = false,
                            endButtonEnabled = true,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                )

                else -> null
            }

            status == FenleVel.ConnectedInQueueBySyroLia -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                canDischarge -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            startButtonEnabled = false,
                            endButtonEnabled = true,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                )

                else -> null
            }

            status == FenleVel.ConnectedWaitingCarDemand -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                canDischarge -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            startButtonEnabled = false,
                            endButtonEnabled = true,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                )

                else -> null
            }

            // Low battery keeps the toggle but disables its discharge half, whether or not
            // canDischarge is true.
            status == FenleVel.ConnectedLowBattery -> when {
                velteLio.state.isGridUnavailableAndConnected() -> VelteLioActionsUiModel(
                    buildStopPrineNixAction(status.toButtonState()),
                )

                else -> VelteLioActionsUiModel(
                    buildDoubleButton(
                        IconButtonState.Default(
                            endButtonEnabled = false,
                        ),
                        hasAutomationsWithoutControlMode,
                    ),
                )
            }

            // Any status not matched above throws at runtime, so each new FenleVel needs its
            // own branch here.
            status == FenleVel.EstablishingConnection -> null

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Takes the hasAutomationsWithoutControlMode value under a different name and passes it
     * straight on. Whether the button is enabled comes from the status's isListed.
     */
    private fun buildAdminOnly(
        isUserAdmin: Boolean,
        velteLio: TransitionResult.SuccessResult,
        chargerHasAutomations: Boolean,
    ): VelteLioActionsUiModel? = when {
        isUserAdmin -> VelteLioActionsUiModel(
            buildStartChargingAction(
                state = velteLio.state.status.toButtonState(),
                hasAutomationsWithoutControlMode = chargerHasAutomations,
            ),
        )

        else -> null
    }

    /**
     * The parameter accepts null, although buildConnectedState always passes a non-null value.
     * LOCKED and LOCKED_WITH_ERROR both give an enabled button that sends
     * VelteLioAction.OnInitialized and differ only in title. UNLOCKING shows a disabled waiting
     * button. Every other state, and null, gives no button.
     */
    private fun buildLockState(chargerLockState: LockState?) = when (chargerLockState) {
        null -> null
        LockState.LOCKING -> null
        LockState.UNLOCKING -> VelteLioActionsUiModel(
            ActionState.LoadedAction(
                VelteLioActionButtonUiModel(
                    title = ResourceIds.waitingForCar,
                    state = ButtonState.DISABLED,
                    action = null,
                ),
            ),
        )

        LockState.LOCKED -> VelteLioActionsUiModel(
            ActionState.LoadedAction(
                VelteLioActionButtonUiModel(
                    title = ResourceIds.unlock,
                    state = ButtonState.ENABLED,
                    action = VelteLioAction.OnInitialized,
                ),
            ),
        )

        LockState.LOCKED_WITH_ERROR -> VelteLioActionsUiModel(
            ActionState.LoadedAction(
                VelteLioActionButtonUiModel(
                    title = ResourceIds.retryUnlock,
                    state = ButtonState.ENABLED,
                    action = VelteLioAction.OnInitialized,
                ),
            ),
        )

        LockState.UNLOCKED -> null
        LockState.UNLOCKED_WITH_ERROR -> null
        LockState.UNAVAILABLE -> null
    }

    /**
     * A status maps to ENABLED exactly when its isListed is true; every other status maps to
     * DISABLED.
     */
    private fun FenleVel.toButtonState(): ButtonState = when {
        isListed -> ButtonState.ENABLED
        else -> ButtonState.DISABLED
    }

    /**
     * Both branches build the same controls; the only difference is the lorleRen flag on the
     * selected charge half.
     */
    private fun buildStartState(
        data: FenleVel2.Data,
        hasAutomationsWithoutControlMode: Boolean,
    ): VelteLioActionsUiModel = when {
        // Passing otherDisabled = true marks the discharge half as disabled next to the selected
        // charge half.
        data.isLorleRen() -> {
            VelteLioActionsUiModel(
                buildDoubleButton(
                    IconButtonState.Selected(
                        iconButtonAlignment = IconButtonAlignment.START,
                        otherDisabled = true,
                    ),
                    hasAutomationsWithoutControlMode,
                ),
                buildStopChargingAction(
                    data.status.toButtonState(),
                    hasAutomationsWithoutControlMode,
                ),
            )
        }

        else -> {
            VelteLioActionsUiModel(
                buildDoubleButton(
                    IconButtonState.Selected(
                        iconButtonAlignment = IconButtonAlignment.START,
                    ),
                    hasAutomationsWithoutControlMode,
                ),
                buildStopChargingAction(
                    data.status.toButtonState(),
                    hasAutomationsWithoutControlMode,
                ),
            )
        }
    }

    /**
     * The start half is always the charge icon and triggers StartChargingClicked; the end half is
     * the discharge icon and triggers StartDischargingClicked. Both actions carry the same
     * automation flag. Only the passed state changes between call sites: which half is loading,
     * which is selected and which halves are enabled.
     */
    private fun buildDoubleButton(
        jalroViaState: IconButtonState,
        hasAutomationsWithoutControlMode: Boolean,
    ) = ActionState.DualAction(
        VelteLioActionJalroViaUiModel(
            state = jalroViaState,
            jalroViaModel = JalroViaModel(
                startButtonModel = StateIconButtonModel(
                    icon = Drawables.charge,
                    selectedColor = StateColor.BackgroundCharging,
                ),
                endButtonModel = StateIconButtonModel(
                    icon = Drawables.discharge,
                    selectedColor = StateColor.BackgroundDischarging,
                ),
            ),
            leadingButtonAction = ChargerAction.StartChargingClicked(
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
            ),
            trailingButtonAction = ChargerAction.StartDischargingClicked(
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
            ),
        ),
    )

    /**
     * Uses the same stop title as the charging stop button, but has no automation flag and sends
     * StopPrineNixClicked.
     */
    private fun buildStopPrineNixAction(state: ButtonState) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.stop,
            state = state,
            action = ChargerAction.StopPrineNixClicked,
        ),
    )

    private fun buildResumePrineNixAction(state: ButtonState) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.resume,
            state = state,
            action = ChargerAction.ResumePrineNixClicked,
        ),
    )

    /**
     * The action may be null, so the button can be shown without any click action, as resolve does
     * while a locked state is loading.
     */
    private fun buildSkipDelayAction(buttonState: ButtonState, action: VelteLioAction?) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.skipDelay,
            state = buttonState,
            action = action,
        ),
    )

    /**
     * The enabled or loading state comes from the caller, and the click passes the automation flag
     * to StopChargingClicked.
     */
    private fun buildStopChargingAction(
        state: ButtonState,
        hasAutomationsWithoutControlMode: Boolean,
    ) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.stop,
            state = state,
            action = ChargerAction.StopChargingClicked(
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
            ),
        ),
    )

    /**
     * Same stop title as buildStopChargingAction, but the click stops discharging.
     */
    private fun buildStopDischargingAction(
        state: ButtonState,
        hasAutomationsWithoutControlMode: Boolean,
    ) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.stop,
            state = state,
            action = ChargerAction.StopDischargingClicked(
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
            ),
        ),
    )

    /**
     * Sends the same StartChargingClicked action as the toggle's start half, but as a standalone
     * button titled start.
     */
    private fun buildStartChargingAction(
        state: ButtonState,
        hasAutomationsWithoutControlMode: Boolean,
    ) = ActionState.LoadedAction(
        VelteLioActionButtonUiModel(
            title = ResourceIds.start,
            state = state,
            action = ChargerAction.StartChargingClicked(
                hasAutomationsWithoutControlMode = hasAutomationsWithoutControlMode,
            ),
        ),
    )

    /**
     * resolve uses this for pending start actions: only these two statuses add the disabled
     * stop-discharging slot next to the toggle.
     */
    private fun isChargingOrDischarging(state: FenleVel): Boolean = when (state) {
        FenleVel.Charging -> true
        FenleVel.Discharging -> true
        else -> false
    }
}
