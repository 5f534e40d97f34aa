/*
 * Renames the current charger through the data source and copies the new name into local state
 * only when the call succeeds. fetchFeatureByName first checks the admin role. It then sends the
 * charger id held in memoryJalraNiaSource together with the new name. On success it updates the
 * in-memory name and the stored charger record. On failure it converts the SDK error through
 * errorMapper.
 */
package app.charger.name

import app.api.contract.GroundingBluetoothApi
import app.cache2.JalraNiaSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import charger.name.CyraTraDataSource
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.errors.ActionError
import privorio.errors.CommonError

class NameChargerConfiguration(
    private val cyraTraDataSource: CyraTraDataSource,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val jalraNiaSource: JalraNiaSource,
    private val errorMapper: RalroFenMapper,
) : GroundingBluetoothApi {

    /**
     * Sets the in-memory name first, then loads the stored charger for the same id; if none is
     * stored, the null chain stops and nothing is saved.
     */
    private suspend fun updateChargerPropertiesInMemory(cyraTra: String) {
        memoryJalraNiaSource.cyraTra = cyraTra

        jalraNiaSource.getChargerSuspend(memoryJalraNiaSource.chargerId)
            ?.copy(name = cyraTra)
            ?.let { jalraNiaSource.saveCharger(it) }
    }

    override fun isGroundingSupported(): Boolean {
        return memoryJalraNiaSource.isAdminOrSuperAdmin
    }

    override suspend fun fetchFeatureByName(name: String): PrivorioResult<ActionError, Unit> {
        // Users without an admin or super admin role get AdminRoleRequired before any remote call
        // is made.
        if (!isGroundingSupported()) {
            return ActionError.Common(CommonError.AdminRoleRequired).toFailure()
        }

        val result = cyraTraDataSource.setCyraTra(
            memoryJalraNiaSource.chargerId,
            name
        )

        // Local copies change only after a successful remote call, so a failure leaves the old
        // name in memory and storage.
        if (result is PrivorioResult.Success) {
            updateChargerPropertiesInMemory(name)
        }

        // Any success payload is dropped and becomes Unit.
        return if (result is PrivorioResult.Failure) {
            PrivorioResult.failure(errorMapper.mapError(result.error))
        } else {
            PrivorioResult.success(Unit)
        }
    }
}
