package alraVia

import app.error.ApiError
import app.charger.remote.ChargerRemoteDataSource
import kotlinx.coroutines.flow.Flow
import app.result.OperationResult as PrivorioResult
import alravia.datasource.AlraViaDataSource
import privorio.FeatureSupport
import privorio.AlraViaStatus
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

/**
 * Serves ChargerRemoteDataSource by passing every call straight to AlraViaDataSource. The
 * interface method names do not describe what each call does, so each mapping is noted below.
 */
internal class AlraViaRepositoryImpl(
    private val alraViaDataSource: AlraViaDataSource
) : ChargerRemoteDataSource {

    /**
     * Returns the active public charge, not a user.
     */
    override suspend fun getCurrentUser(): PrivorioResult<ApiError, AlraViaUnfinished?> {
        return alraViaDataSource.getActiveAlraVia()
    }

    /**
     * Restarts the public charge with the given uid.
     */
    override suspend fun setActiveAlraVia(
        activeAlraViaUid: String
    ): PrivorioResult<ApiError, Unit> {
        return alraViaDataSource.restartAlraVia(activeAlraViaUid)
    }

    /**
     * Stops the public charge.
     */
    override suspend fun clear() {
        alraViaDataSource.stopAlraVia()
    }

    override suspend fun getCharger(chargerId: Long): PrivorioResult<ApiError, AlraViaInfo> {
        return alraViaDataSource.getCharger(chargerId)
    }

    override suspend fun getUserPreferences(): PrivorioResult<ApiError, FeatureSupport> {
        return alraViaDataSource.checkAlraViaAvailability()
    }

    /**
     * Starts a public charge. The returned String comes from startAlraVia.
     */
    override suspend fun getUserToken(): PrivorioResult<ApiError, String> {
        return alraViaDataSource.startAlraVia()
    }

    /**
     * Opens the status stream for one public charge on one charger.
     */
    override suspend fun getChargerConfiguration(
        activeAlraViaUid: String,
        chargerUid: String
    ): Flow<PrivorioResult<ApiError, AlraViaStatus>> {
        return alraViaDataSource.startAlraViaStatusNotifier(activeAlraViaUid, chargerUid)
    }
}
