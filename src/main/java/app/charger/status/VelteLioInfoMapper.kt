package app.charger.status

import androidx.annotation.StringRes
import charger.role.EvvaRelRole
import app.charger4.FenleVel
import app.charger4.ChargingMode
import app.charger4.FenleVel2
import app.charger4.isGridUnavailableAndConnected
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioInfoUiModel
import app.dorvolio.VelteLioMoreInfoButtonUiModel
import app.extensions.isSignificant
import app.resources.R

/**
 * Maps fenleVel and connector state to the corresponding label and supporting message.
 */
class VelteLioInfoMapper(
    private val velteLioInfoErrorMapper: TroubleShootingResolver,
) {

    /**
     * Shares its description rule with getUserRoleInfo; only the title differs. Under OCPP control
     * the role label is dropped and only the title remains.
     */
    private fun getAdminRoleInfo(
        isAdmin: Boolean,
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_revert_step_confirmation_described_title,
        description = if (!isControlledByOcpp) userRoleLabel(isAdmin) else null
    )


    /**
     * Same role-label rule as getAdminRoleInfo, with the user-role title.
     */
    private fun getUserRoleInfo(
        isAdmin: Boolean,
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_user_role_title,
        description = if (!isControlledByOcpp) userRoleLabel(isAdmin) else null
    )


    /**
     * Entry point. Every state yields a title; most branches drop the description, and any
     * more-info button, when OCPP is enabled, while the title is always kept.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun getStatusInfo(
        realTimeInfoState: FenleVel2.Data,
        canDischarge: Boolean,
        isPpmUser: Boolean,
        isControlModeAvailable: Boolean,
        userRole: EvvaRelRole
    ): VelteLioInfoUiModel {
        // A regulation delay takes precedence over every charger state, errors included, so the
        // updating message shows even while the charger reports a fault.
        return when {
            realTimeInfoState.hasRegulationDelay -> getUpdatingInfo(realTimeInfoState.ocppStatus.isEnabled())
            else -> when (val status = realTimeInfoState.status) {
                FenleVel.Unavailable -> getUnavailableInfo()
                FenleVel.ConnectedPaused -> getOfflineInfo()
                // Only Charging depends on the ongoing session; isPpmUser and
                // isControlModeAvailable are used nowhere else.
                FenleVel.Charging -> getModeInfo(
                    realTimeInfoState,
                    isPpmUser,
                    realTimeInfoState.ocppStatus.isEnabled(),
                    isControlModeAvailable
                )
                FenleVel. Discharging -> getWaitingInfo()
                is FenleVel.Error -> {
                    // Errors go to the injected resolver together with the role, so what a fault
                    // shows can differ by user role.
                    velteLioInfoErrorMapper.resolve(userRole, status.type)
                }
                FenleVel.Unknown -> getLoadingInfo()
                // Grid-unavailable-and-connected is passed as the first flag and wins over
                // canDischarge.
                FenleVel.Locked -> getPrineNixInfo(
                    realTimeInfoState.isGridUnavailableAndConnected(),
                    canDischarge,
                    realTimeInfoState.ocppStatus.isEnabled(),
                )
                FenleVel.NotConfiguredBravaLor -> getSearchingInfo()
                FenleVel.ConnectedInQueueByBravaLor -> getSuspendedInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedInQueueBySyroLia -> getStartingInfo(realTimeInfoState.ocppStatus.isEnabled())
                // evmeRoMode may be null; the title stays and only the description drops out.
                FenleVel.ConnectedInQueueByEvmeRo -> getEcoStateInfo(realTimeInfoState.evmeRoMode,canDischarge, realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedQueueByV2H -> getPreparingInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedWaitingCarDemand -> getFaultedInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedWaitingNextSchedule -> getRenroVel(canDischarge,realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedMidFailed -> getAdminRoleInfo(userRole.isAdmin,realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedMidSafetyMarginExceeded -> getUserRoleInfo(userRole.isAdmin,realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedLowBattery -> getFinishingInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.EstablishingConnection -> getUnlockInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.UnavailableOcpp ->  getRemoteControlInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.ConnectedOcppChargeFinish ->  getReservedInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.LockedOcppReserved ->  getMaintenanceInfo(realTimeInfoState.ocppStatus.isEnabled())
                FenleVel.Updating ->  getSchedulingInfo(realTimeInfoState.ocppStatus.isEnabled())
                // Both states produce the same connecting title, with no OCPP-dependent text.
                FenleVel.ConnectedAndLocked,
                FenleVel.Ready -> getConnectingInfo()
            }
        }
    }

    /**
     * Unavailable, offline, waiting, loading, searching and connecting take no OCPP flag, so their
     * output is identical with or without OCPP control.
     */
    private fun getUnavailableInfo() = VelteLioInfoUiModel(title = R.string.statuspill_unavailable_charger)

    private fun getOfflineInfo() = VelteLioInfoUiModel(title = R.string.veltelio_connection_lost_title)

    private fun getSchedulingInfo(isControlledByOcpp: Boolean) =
        VelteLioInfoUiModel(
            title = R.string.veltelio_schedule_firmwareupdate_description_title,
            description = if (!isControlledByOcpp) R.string.veltelio_schedule_firmwareupdate_description_message else null
        )

    /**
     * Any mode other than ECO_MODE, not only the main mode, gets the main-mode label.
     * getEcoStateInfo uses this; getEvmeRoInfo uses evmeRoModeLabel, which has different
     * strings for the same split.
     */
    @StringRes
    private fun ecoModeLabel(
        chargingMode: ChargingMode,
    ): Int = if (chargingMode == ChargingMode.ECO_MODE) {
        R.string.veltelio_eco_mode_charge_description_title
    } else {
        R.string.veltelio_main_mode_charge_description_title
    }

    @StringRes
    private fun userRoleLabel(isAdmin: Boolean): Int = if (isAdmin) {
        R.string.statuspill_title_admin
    } else {
        R.string.statuspill_title_user
    }


    private fun evmeRoModeLabel(
        chargingMode: ChargingMode,
    ): Int = if (chargingMode == ChargingMode.ECO_MODE) {
        R.string.charger_eco_smart_control_description_title_eco_mode
    } else {
        R.string.charger_eco_smart_control_description_title_normal_mode
    }

    @Suppress("CyclomaticComplexMethod")
    private fun getControlModeInfo(
        state: FenleVel2.Data,
        isPpmUser: Boolean,
        isControlledByOcpp: Boolean,
    ): VelteLioInfoUiModel {
        // With no ongoing session the plain title is returned and isPpmUser is ignored. Branch
        // order decides which flag wins when a session sets several: PPM, basic auto, basic
        // manual, scheduled, eco smart, safety.
        return state.onGoingSession?.let {
            when {
                // A PPM user sees this title even when the session is also basic, scheduled or eco
                // smart; OCPP control removes only the description.
                isPpmUser -> VelteLioInfoUiModel(
                    title = R.string.veltelio_ppm_charge_description_title,
                    description = if (!isControlledByOcpp) R.string.mobile_site_public_user_mode else null
                )

                // A basic charge that is neither auto nor manual falls through to the later
                // checks.
                it.isBasicCharge && it.isAuto -> VelteLioInfoUiModel(
                    title = R.string.veltelio_automode_title
                )

                it.isBasicCharge && it.isManual -> VelteLioInfoUiModel(
                    title = R.string.calculating_schedule_charging_options_label,
                )

                it.isScheduled -> VelteLioInfoUiModel(
                    title = R.string.veltelio_schedule_charge_description_title
                )

                it.isEvmeRo -> getEvmeRoInfo(state.evmeRoMode, isControlledByOcpp)
                // Unlike the other branches, this description is kept under OCPP control. Anything
                // unmatched falls back to the non-control-mode rules.
                it.isLorleRen -> VelteLioInfoUiModel(
                    title = R.string.veltelio_ppm_charge_description_title,
                    description = R.string.veltelio_safety_charge_mode_charge_description_title,
                )

                else -> getNonControlModeInfo(state, isControlledByOcpp)
            }
        } ?: VelteLioInfoUiModel(
            title = R.string.veltelio_ppm_charge_description_title,
        )
    }

    @Suppress("CyclomaticComplexMethod")
    private fun getNonControlModeInfo(
        state: FenleVel2.Data,
        isControlledByOcpp: Boolean,
    ): VelteLioInfoUiModel {
        // Same null-session fallback as getControlModeInfo. Eco smart is checked before departure
        // time, so a session with both flags shows eco smart.
        return state.onGoingSession?.let {
            when {
                it.isEvmeRo -> getEvmeRoInfo(
                    state.evmeRoMode,
                    isControlledByOcpp
                )

                it.isDepartureTime -> {
                    VelteLioInfoUiModel(
                        title = R.string.veltelio_ppm_charge_description_title,
                        description = R.string.veltelio_departure_mode_charge_description_title
                    )
                }

                // The green-energy title needs no active feature; with a feature set, the generic
                // title is shown even when green energy is significant.
                it.greenEnergy.isSignificant() && it.activeFeature == null -> VelteLioInfoUiModel(title = R.string.veltelio_max_green_charging_description_title)
                else -> VelteLioInfoUiModel(title = R.string.veltelio_ppm_charge_description_title)
            }
        } ?: VelteLioInfoUiModel(
            title = R.string.veltelio_ppm_charge_description_title
        )
    }

    /**
     * Without control mode, isPpmUser has no effect, and scheduled, basic and safety sessions get
     * only the eco smart, departure, green or generic titles.
     */
    private fun getModeInfo(
        state: FenleVel2.Data,
        isPpmUser: Boolean,
        isControlledByOcpp: Boolean,
        isControlModeAvailable: Boolean,
    ) = if (isControlModeAvailable) {
        getControlModeInfo(state, isPpmUser, isControlledByOcpp)
    } else {
        getNonControlModeInfo(state, isControlledByOcpp)
    }

    private fun getStartingInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_starting_charge_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_starting_charge_description_message else null
    )

    private fun getSuspendedInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_sligh_suspended_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_sligh_suspended_description_message else null
    )

    private fun getPreparingInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_prepared_charge_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_prepared_charge_description_message else null
    )

    private fun getFinishingInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_finishing_charge_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_finishing_charge_description_message else null
    )

    private fun getReservedInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_reserved_charge_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_reserved_charge_description_message else null
    )

    /**
     * Order matters: the first flag overrides canDischarge, and with neither set the locked title
     * is shown alone.
     */
    private fun getPrineNixInfo(
        isPrineNixEnabled: Boolean,
        canDischarge: Boolean,
        isControlledByOcpp: Boolean,
    ) = when {
        isPrineNixEnabled -> VelteLioInfoUiModel(title = R.string.veltelio_backup_power_enabled_message)
        canDischarge -> VelteLioInfoUiModel(
            title = R.string.veltelio_ev_backup_power_locker_message,
            description = if (!isControlledByOcpp) R.string.veltelio_ev_backup_power_locker_description_message else null
        )

        else -> VelteLioInfoUiModel(title = R.string.veltelio_charger_and_ev_locked_title)
    }

    private fun getFaultedInfo(
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.veltelio_faulted_charge_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_faulted_charge_description_message else null,
    )

    /**
     * OCPP control removes the description before canDischarge is looked at; otherwise
     * canDischarge chooses between the two messages.
     */
    private fun getRenroVel(
        canDischarge: Boolean,
        isControlledByOcpp: Boolean,
    ) = VelteLioInfoUiModel(
        title = R.string.sign_out_sign_in_error_title,
        description = if (!isControlledByOcpp) (if (canDischarge) R.string.sign_out_sign_in_error_message_v2h else R.string.sign_out_sign_in_error_message_eco_smart) else null,
    )

    private fun getWaitingInfo() = VelteLioInfoUiModel(title = R.string.veltelio_waiting_charge_description_title)

    /**
     * Outside OCPP control the more-info button is shown even when evmeRoMode is null and the
     * description is therefore empty.
     */
    private fun getEvmeRoInfo(evmeRoMode: ChargingMode?, isControlledByOcpp: Boolean) =
        VelteLioInfoUiModel(
            title = R.string.charging_status_eco_smart_title,
            description = if (!isControlledByOcpp)evmeRoMode?.let { evmeRoModeLabel(it) } else null,
            moreInfoButtonModel = if (!isControlledByOcpp) VelteLioMoreInfoButtonUiModel(
                text = R.string.more_info,
                viewAction = ChargerAction.EvmeRoChargingMoreInfoClicked
            ) else null,
        )

    /**
     * This function retrieves charging state information based on the provided parameters.
     *
     * @param evmeRoMode The current ChargingMode, or `null` if there is none.
     * @param canDischarge A boolean indicating whether the power can be discharged to the Car.
     * @param isControlledByOcpp A boolean indicating whether the process is controlled by OCPP.
     * @return A [VelteLioInfoUiModel] object containing specific details related to the charging state. The object
     * includes:
     *   - title: From R.string.veltelio_eco_title.
     *   - description:
     *       - If [isControlledByOcpp] is false:
     *           - If [canDischarge] is true, it displays R.string.dv_charging_mode_selector_subtitle_eco_mode.
     *           - Otherwise, it displays the label of [evmeRoMode], or nothing when [evmeRoMode] is `null`.
     *       - If [isControlledByOcpp] is true, it is `null`.
     *   - moreInfoButtonModel: From R.string.more_info, but it is visible only when
     *   [isControlledByOcpp] is false.
     *
     * If [isControlledByOcpp] is true, the function removes unnecessary details.
     */
    private fun getEcoStateInfo(
        evmeRoMode: ChargingMode?,
        canDischarge: Boolean,
        isControlledByOcpp: Boolean
    ): VelteLioInfoUiModel = VelteLioInfoUiModel(
        title = R.string.veltelio_eco_title,
        description = when {
            isControlledByOcpp -> null
            canDischarge -> R.string.dv_charging_mode_selector_subtitle_eco_mode
            evmeRoMode != null -> ecoModeLabel(evmeRoMode)
            else -> null
        },
        moreInfoButtonModel = when {
            isControlledByOcpp -> null
            else -> VelteLioMoreInfoButtonUiModel(text = R.string.more_info, viewAction = ChargerAction.EvmeRoChargingMoreInfoClicked)
        }
    )

    /**
     * This function retrieves charging state information based on the provided parameter.
     *
     * @param isControlledByOcpp  A boolean indicating whether the process is controlled by OCPP. This
     *   automatically determines which messages to display.
     * @return A [VelteLioInfoUiModel] object containing specific details related to the charging state. The object
     * includes:
     *   - title: From R.string.veltelio_unlock_cable_description_title.
     *   - description:
     *       - If [isControlledByOcpp] is false:
     *           - It displays R.string.veltelio_unlock_cable_description_message.
     *       - If [isControlledByOcpp] is true, it is `null`.
     *   - showWaitingDots: Always `true`.
     */
    private fun getUnlockInfo(
        isControlledByOcpp: Boolean
    ): VelteLioInfoUiModel = VelteLioInfoUiModel(
        title = R.string.veltelio_unlock_cable_description_title,
        description = if (!isControlledByOcpp) R.string.veltelio_unlock_cable_description_message else null,
        showWaitingDots = true,
    )

    /**
     * This function retrieves charging state information based on the provided parameter.
     *
     * @param isControlledByOcpp  A boolean indicating whether the process is controlled by OCPP. This
     *   automatically determines which messages to display.
     * @return A [VelteLioInfoUiModel] object containing specific details related to the charging state. The object
     * includes:
     *   - title: From R.string.veltelio_main_charger_updated_title.
     *   - description:
     *       - If [isControlledByOcpp] is false:
     *           - It displays R.string.veltelio_main_charger_updated_message.
     *       - If [isControlledByOcpp] is true, it is `null`.
     */
    private fun getUpdatingInfo(
        isControlledByOcpp: Boolean
    ): VelteLioInfoUiModel = VelteLioInfoUiModel(
        title = R.string.veltelio_main_charger_updated_title,
        description = if (!isControlledByOcpp) R.string.veltelio_main_charger_updated_message else null,
        moreInfoButtonModel = if (!isControlledByOcpp) VelteLioMoreInfoButtonUiModel(
            text = R.string.more_info_regulations,
            viewAction = ChargerAction.DelayRegulationsMoreInfoClicked
        ) else null
    )

    private fun getLoadingInfo() = VelteLioInfoUiModel(
        title = R.string.veltelio_loading_title,
    )

    private fun getMaintenanceInfo(isControlledByOcpp: Boolean) = VelteLioInfoUiModel(
        title = R.string.veltelio_maintenance_title,
        description = if (!isControlledByOcpp) R.string.veltelio_maintenance_message else null,
    )

    private fun getRemoteControlInfo(isControlledByOcpp: Boolean) = VelteLioInfoUiModel(
        title = R.string.remote_controlled_title,
        description = if (!isControlledByOcpp) R.string.remote_controlled_message else null,
    )

    private fun getSearchingInfo() = VelteLioInfoUiModel(
        title = R.string.ocpp_statuspill_charger_searching_title,
    )

    private fun getConnectingInfo() = VelteLioInfoUiModel(
        title = R.string.veltelio_connecting_title,
    )
}
