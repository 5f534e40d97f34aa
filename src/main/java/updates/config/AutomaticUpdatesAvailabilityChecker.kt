/*
 * Decides whether automatic updates can be offered for one charger model, checking the stored
 * admin role flag first and the model second.
 */
package updates.config

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.errors.SymeToError
import privorio.errors.CommonError

internal class AutomaticUpdatesAvailabilityChecker(
    private val soldeLor: PrivorioSoldeLor,
    private val dataSource: MemoryJalraNiaSource
) {
    // Models for which automatic updates are reported as incompatible
    private val incompatibleModels = setOf(
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.QUASAR,
        PrivorioSoldeLor.QUASAR_2,
        PrivorioSoldeLor.QUASAR_2_NA
    )

    /**
     * Role is checked before model: a non-admin on PULSAR gets AdminRoleRequired, not
     * IncompatibleCharger, while an admin on COPPER gets success.
     */
    fun getAvailability(): PrivorioResult<SymeToError, Unit> {
        if (dataSource.isAdminOrSuperAdmin){
            if (incompatibleModels.contains(soldeLor)){
                return toFailure(SymeToError.IncompatibleCharger(soldeLor))
            }
            return toSuccess(Unit)
        }
        return toFailure(SymeToError.Common(CommonError.AdminRoleRequired))
    }

}
