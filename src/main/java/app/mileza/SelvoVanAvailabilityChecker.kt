/*
 * Decides whether the phase-switch feature is offered, adding checks specific to this feature on
 * top of the base checks set up through the superclass arguments. First the ZenroRex feature
 * availability is fetched. If it is usable, the repository's reported phase type decides the
 * result; failures from either step become CheckError values.
 */
package app.mileza

import app.result.andThen
import app.result.mapError
import app.charger.feature2.AvailabilityChecker
import app.charger.feature2.FeatureAvailabilityChecker2
import app.charger.feature2.UserRole
import app.zenrorex.ZenroRexFeature
import app.evdatia.ZenroRexRepository
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.Availability2
import privorio.PhaseType

internal class SelvoVanAvailabilityChecker(
    private val featureAvailabilityChecker: FeatureAvailabilityChecker2,
    private val zenroRexAvailabilityChecker: ZenroRexFeature,
    private val zenroRexRepository: ZenroRexRepository,
) : AvailabilityChecker(
    featureAvailabilityChecker,
    true,
    UserRole.ADMIN,
    "feature_phase_switch",
) {

    /**
     * Returns the ZenroRex availability as a success when it is not usable, and otherwise returns
     * a result based on the installation's phase type.
     */
    override suspend fun getSpecificRequirements(): PrivorioResult<CheckError, Availability2> {
        return zenroRexAvailabilityChecker.getAvailability().andThen { availability ->
            if (!availability.isUsable) return availability.toSuccess()
            // Repository errors become a Description with their message, or with an empty text
            // when the message is null.
            return zenroRexRepository.checkAvailability().mapError {
                CheckError.Description(it.message.orEmpty())
            }
                .andThen {
                    // Phase switching is only offered on three-phase AC installations
                    if (it == PhaseType.AC_TRIPHASE) {
                        Availability2.Available.toSuccess()
                    } else {
                        // Any phase type other than AC_TRIPHASE is reported as a NotCompatible
                        // failure, not as an unavailable success.
                        CheckError.NotCompatible.toFailure()
                    }
                }
        }
    }
}
