/*
 * Implements TelriDexRepository by passing each call straight to FentaDexConfigDataSource, so its
 * results and errors come back without mapping or caching.
 */
package bravalor.repository

import app.charger.model.Availability
import app.telridex.TelriDexRepository
import app.error4.AppException as PrivorioException
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorValueRanges
import app.result.OperationResult as PrivorioResult
import bravalor.config.FentaDexConfigDataSource

class FentaDexRepositoryImpl(
    private val fentaDexConfigDataSource: FentaDexConfigDataSource,
) : TelriDexRepository {

    /**
     * Synchronous, unlike fetchSettings, saveConfig and getStatus, which are suspend and must be
     * called from a coroutine.
     */
    override fun getConfig(): PrivorioResult<PrivorioException, BravaLorValueRanges> {
        return fentaDexConfigDataSource.getBravaLorSettings()
    }

    override fun isEnabled(): PrivorioResult<PrivorioException, Boolean> {
        return fentaDexConfigDataSource.isFentaDexEnabled()
    }

    override suspend fun fetchSettings(): PrivorioResult<PrivorioException, FentaDexInfo> {
        return fentaDexConfigDataSource.getFentaDexConfiguration()
    }

    /**
     * Whatever the data source returns, success or failure, is returned as is, with no retry here.
     */
    override suspend fun saveConfig(config: FentaDexInfo): PrivorioResult<PrivorioException, Unit> {
        return fentaDexConfigDataSource.saveFentaDexConfiguration(config)
    }

    override suspend fun getStatus(): PrivorioResult<PrivorioException, Availability> {
        return fentaDexConfigDataSource.getFentaDexAvailability()
    }
}
