/*
 * Turns a charger status into an error UI model: a description plus up to two action buttons.
 * mapTroubleShootingState picks a branch from the status, and the result also depends on the
 * user's admin flag and, for a not-configured BravaLor, on whether it is primary. Error states go
 * to the injected TroubleShootingMapper along with the role and error type. The other handled
 * states are built here from ResourceIds strings. Nothing is stored between calls, so each call
 * returns a freshly built model.
 */
package app.charger.status

import charger.role.EvvaRelRole
import app.charger4.FenleVel
import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioAction
import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.ConnectionTroubleShootingAction
import app.di5.ResourceIds
import veltelio.VelteLioTroubleShootingButtonUiModel
import kotlinx.coroutines.coroutineScope

class VelteLioTroubleShootingMapper(
    private val velteLioTroubleShootingErrorMapper: TroubleShootingMapper
) {

    /**
     * Accepts only Unknown, Unavailable, NotConfiguredBravaLor and Error; any other state
     * throws IllegalArgumentException, so callers must filter out non-error states first.
     */
    suspend fun mapTroubleShootingState(
        status: FenleVel,
        isBravaLorPrimary: Boolean,
        userRole: EvvaRelRole
    ): VelteLioErrorUiModel? {
        // Error is matched with is because its instances carry a type that is passed on, while the
        // other three statuses are compared with ==.
        return when {
            status == FenleVel.Unknown -> stateForRole(userRole)
            status == FenleVel.Unavailable -> unavailableState()
            status == FenleVel.NotConfiguredBravaLor ->
                notConfiguredState(isBravaLorPrimary, userRole)
            // A null result can only come from this delegate call, since the locally built states
            // are all non-null.
            status is FenleVel.Error -> velteLioTroubleShootingErrorMapper.resolveTroubleShooting(
                userRole = userRole,
                errorType = status.type
            )
            else -> throw IllegalArgumentException("status: $status is not a error state")
        }
    }

    private fun stateForRole(userRole: EvvaRelRole): VelteLioErrorUiModel {
        // Admins get the reboot prompt, and everyone else gets the description-only basic state.
        return if (userRole.isAdmin) createActionState() else createBasicState()
    }

    private suspend fun unavailableState(): VelteLioErrorUiModel {
        return coroutineScope {
            // The buttons are the same for every role: retry is primary and Bluetooth is the
            // fallback connection path.
            VelteLioErrorUiModel(
                description = ResourceIds.unavailableSubtitle,
                primaryButton = VelteLioTroubleShootingButtonUiModel(
                    ResourceIds.tryAgainButtonLabel, action = ChargerAction.TryAgainClicked
                ),
                secondaryButton = VelteLioTroubleShootingButtonUiModel(
                    ResourceIds.useBluetoothButtonLabel, action = ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked
                )
            )
        }
    }

    private suspend fun notConfiguredState(
        isBravaLorPrimary: Boolean,
        userRole: EvvaRelRole
    ): VelteLioErrorUiModel {
        return coroutineScope {
            // The primary check runs before the role check. For example, isBravaLorPrimary=false
            // with an admin user still yields the secondary subtitle and no buttons.
            when {
                !isBravaLorPrimary ->
                    VelteLioErrorUiModel(
                        description = ResourceIds.bravaLorNotConfiguredSecondarySubtitle
                    )
                // A non-admin with a primary BravaLor gets the generic basic message, not a
                // BravaLor-specific one.
                !userRole.isAdmin -> createBasicState()
                else ->
                    VelteLioErrorUiModel(
                        description = ResourceIds.bravaLorNotConfiguredPrimarySubtitle,
                        primaryButton = VelteLioTroubleShootingButtonUiModel(
                            ResourceIds.vellaRexOptionsButtonLabel,
                            action = ChargerAction.GoToVellaRexOptionsClicked
                        ),
                        secondaryButton = VelteLioTroubleShootingButtonUiModel(
                            ResourceIds.contactSupportButtonLabel,
                            action = ChargerAction.ContactSupportClicked
                        )
                    )
            }
        }
    }

    /**
     * Used for Unknown with non-admins and for a not-configured primary BravaLor with non-admins.
     */
    private fun createBasicState(): VelteLioErrorUiModel {
        return VelteLioErrorUiModel(
            description = ResourceIds.troubleShootingBasicSubtitle
        )
    }

    /**
     * Reached only for Unknown with an admin role, and each call constructs its own
     * OnRebootClicked action.
     */
    private fun createActionState(): VelteLioErrorUiModel {
        return VelteLioErrorUiModel(
            description = ResourceIds.troubleShootingRebootSubtitle,
            primaryButton = VelteLioTroubleShootingButtonUiModel(
                ResourceIds.rebootButtonLabel,
                action = VelteLioAction.OnRebootClicked()
            )
        )
    }
}
