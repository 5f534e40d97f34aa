/*
 * Picks the troubleshooting card for a charger error by role: admin-installers get the installer
 * mapper's result, plain admins get the admin mapper's, and anyone else gets null. DoNotShow from
 * either mapper also becomes null.
 */
package app.charger.status

import charger.role.EvvaRelRole
import app.charger4.FenleVel
import charger.status.state.VelteLioState
import app.dorvolio.VelteLioErrorUiModel

class TroubleShootingMapper(
    private val installerTroubleShootingResolver: RestartOptionMapper,
    private val adminTroubleShootingResolver: UnplugBeforeRestartErrorMapper,
) {

    fun resolveTroubleShooting(
        userRole: EvvaRelRole,
        errorType: FenleVel.Error.ErrorType
    ): VelteLioErrorUiModel? = when {
        // This branch must stay above the plain isAdmin check, or an admin-installer would take
        // the admin path instead.
        userRole.isAdmin && userRole.isInstaller -> {
            when (val state = installerTroubleShootingResolver.toErrorAction(errorType)) {
                is VelteLioState.Content -> state.velteLioInfoUiModel
                VelteLioState.DoNotShow -> null
            }
        }
        userRole.isAdmin -> {
            when (val state = adminTroubleShootingResolver.toActionModel(errorType)) {
                is VelteLioState.Content -> state.velteLioInfoUiModel
                VelteLioState.DoNotShow -> null
            }
        }
        else -> null
    }
}
