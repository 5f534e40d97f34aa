/*
 * Turns every CheckError into a GenericError whose text starts with "Error checking
 * availability:". A Description adds its description text, and the other three cases add their own
 * string form.
 */
package ui.errormapping

import app.errors3.CheckError
import app.error4.AppException

class AvailabilityErrorMapper {

    fun mapAvailabilityError(error: CheckError): AppException = when (error) {
        is CheckError.Description -> { AppException.GenericError("Error checking availability: ${error.description}") }
        CheckError.ConnectionRequired, CheckError.SyncFailed, CheckError.NotCompatible -> { AppException.GenericError("Error checking availability: $error") }
    }

}
