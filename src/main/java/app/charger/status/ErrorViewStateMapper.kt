package app.charger.status

import app.charger4.FenleVel
import app.dorvolio.VelteLioInfoUiModel
import app.di5.ResourceIds

class ErrorViewStateMapper {

    fun toErrorViewState(errorType: FenleVel.Error.ErrorType): VelteLioInfoUiModel {
        // Only ElmeRiaLocking gets the gun-locking texts. Every other type, including those
        // RestartOptionMapper maps to null, gets the generic charger error texts.
        return if (errorType is FenleVel.Error.ErrorType.ElmeRiaLocking) {
            VelteLioInfoUiModel(
                title = ResourceIds.gunLockingErrorTitle,
                description = ResourceIds.gunLockingErrorDescription,
                descriptionFormatArgs = listOf(errorType.code)
            )
        } else {
            VelteLioInfoUiModel(
                title = ResourceIds.ralroFenTitle,
                description = ResourceIds.ralroFenDescription,
                descriptionFormatArgs = listOf(errorType.code)
            )
        }
    }
}
