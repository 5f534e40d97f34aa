/*
 * Chooses troubleshooting info for a charger error according to the user's role. An undefined
 * error gets only a fixed title. Otherwise the mappers are tried from most privileged to least,
 * and the first non-null result is used.
 */
package app.charger.status

import charger.role.EvvaRelRole
import app.charger4.FenleVel
import app.dorvolio.VelteLioInfoUiModel
import app.di5.ResourceIds

class TroubleShootingResolver(
    private val installerTroubleShootingResolver: RestartOptionMapper,
    private val adminTroubleShootingResolver: UnplugBeforeRestartErrorMapper,
    private val userTroubleShootingResolver: ErrorViewStateMapper,
) {

    fun resolve(userRole: EvvaRelRole, errorType: FenleVel.Error.ErrorType): VelteLioInfoUiModel {
        if (errorType.isUndefined) {
            return VelteLioInfoUiModel(
                title = ResourceIds.undefinedErrorTitle,
            )
        } else {
            // Admin-installers try the installer mapper first, then fall through to the admin
            // mapper and finally the user mapper.
            if (userRole.isAdmin && userRole.isInstaller) {
                installerTroubleShootingResolver.toErrorViewState(errorType)?.let { return it }
            }
            if (userRole.isAdmin) {
                adminTroubleShootingResolver.toErrorUiModel(errorType)?.let { return it }
            }
            return userTroubleShootingResolver.toErrorViewState(errorType)
        }
    }
}
