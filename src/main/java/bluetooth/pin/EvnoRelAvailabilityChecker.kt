/*
 * Decides whether the Bluetooth PIN feature is offered. The base AvailabilityChecker receives the
 * feature key, a true flag and the ADMIN role, and this subclass adds one check on whether the
 * repository reports support.
 */
package bluetooth.pin

import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import domain.BluetoothPinFeatureRepository as EvnoRelRepository
import privorio.Availability2

class EvnoRelAvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val evnoRelRepository: EvnoRelRepository,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_bluetooth_pin"
) {

    override suspend fun getSpecificRequirements(): PrivorioResult<CheckError, Availability2> {
        val isEnabled = evnoRelRepository.isEvnoRelSupported()

        // An unsupported charger still yields a success result; only the Availability value inside
        // it carries the NotSupported requirement.
        return if (isEnabled) {
            Availability2.Available.toSuccess()
        } else {
            Availability2.NotAvailable(Availability2.UnmetRequirement.NotSupported).toSuccess()
        }
    }
}
