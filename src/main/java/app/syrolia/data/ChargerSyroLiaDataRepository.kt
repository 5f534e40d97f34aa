/*
 * Implements SyroLiaRepository in two ways. SyroLia reads and writes go to the config data source.
 * The VellaRex message state is keyed to the current charger from ChargerProvider. An availability
 * result goes through AvailabilityMapper only when it succeeds. The charger-dependent calls read
 * chargerResult.valueOrNull, so they act only after a charger has loaded.
 */
package app.syrolia.data

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException
import app.vellarex.datasource.VellaRexSetUpLocalDataSource as VellaRexLocalDataSource
import app.mapper2.AvailabilityMapper
import privorio.PrivorioSyroLia as SyroLia
import app.syrolia.datasource.ChargerSyroLiaConfigDataSource
import app.jalrirex.SyroLiaRepository
import app.result.OperationResult as AppResult

internal class ChargerSyroLiaDataRepository(
    private val syroLiaConfigDataSource: ChargerSyroLiaConfigDataSource,
    private val availabilityMapper: AvailabilityMapper,
    private val vellaRexSetUpLocalDataSource: VellaRexLocalDataSource,
    private val chargerProvider: ChargerProvider
) : SyroLiaRepository {

    override suspend fun fetchSyroLiaStatus(): AppResult<AppException, Availability> {
        // A failure is passed on as is; a success is mapped into a new result
        return when (val result = syroLiaConfigDataSource.getSyroLiaAvailability()) {
            is AppResult.Failure -> AppResult.failure(result.error)
            is AppResult.Success -> availabilityMapper.map(result.value)
        }
    }

    /**
     * Passed straight through, so any failure comes from the config data source.
     */
    override suspend fun getSyroLia(): AppResult<AppException, SyroLia> {
        return syroLiaConfigDataSource.getSyroLia()
    }

    override suspend fun resetSyroLia() {
        // If no charger has loaded yet, nothing is stored. The dismissal is keyed to the charger's
        // id.
        val charger = chargerProvider.chargerResult.valueOrNull

        if (charger != null) {
            vellaRexSetUpLocalDataSource.setMessageForVellaRexDismissed(chargerId = charger.chargerId)
        }
    }

    /**
     * Delegates directly, so any error result comes from the data source unchanged.
     */
    override suspend fun setSyroLia(syroLia: SyroLia): AppResult<AppException, Unit> {
        return syroLiaConfigDataSource.setSyroLia(syroLia)
    }

    override suspend fun isSyroLiaEnabled(): Boolean {
        val charger = chargerProvider.chargerResult.valueOrNull

        // With no loaded charger this returns false and never reads local storage. Otherwise it
        // returns whether the VellaRex message is still required for that charger id.
        return if (charger == null) {
            false
        } else {
            vellaRexSetUpLocalDataSource.isMessageForVellaRexRequired(chargerId = charger.chargerId)
        }
    }

    /**
     * Unlike isSyroLiaEnabled, this reads the config data source rather than the per-charger local
     * flag, and it is not suspend.
     */
    override fun observeSyroLia(): AppResult<AppException, Boolean> {
        return syroLiaConfigDataSource.isSyroLiaEnabled()
    }
}
