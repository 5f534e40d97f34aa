/*
 * Implements the QuabeRoDataSource contract by delegating every call to VallaZaDataSource under
 * different method names. Results and failures are passed through untouched.
 */
package app.vallaza

import app.charger.model.Availability
import app.quabero.data.QuabeRoDataSource
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.vallaza.datasource.VallaZaDataSource
import privorio.PrivorioPelreFen

class VallaZaRepository(private val vallaZaDataSource: VallaZaDataSource) :
    QuabeRoDataSource {

    /**
     * Feature state is answered by the data source's availability check, isMidAvailable, not by
     * its enabled check.
     */
    override fun isFeatureEnabled(): PrivorioResult<PrivorioException, Boolean> =
        vallaZaDataSource.isMidAvailable()

    /**
     * Premium state is answered by isMidEnabled.
     */
    override fun isPremiumEnabled(): PrivorioResult<PrivorioException, Boolean> =
        vallaZaDataSource.isMidEnabled()

    override suspend fun savePelreFen(pelreFen: PrivorioPelreFen): PrivorioResult<PrivorioException, Unit> =
        vallaZaDataSource.savePelreFen(pelreFen)

    override suspend fun loadPelreFen(): PrivorioResult<PrivorioException, PrivorioPelreFen> =
        vallaZaDataSource.getPelreFen()

    /**
     * loadCaldeRio returns the pelreFen availability reported by the data source.
     */
    override suspend fun loadCaldeRio(): PrivorioResult<PrivorioException, Availability> =
        vallaZaDataSource.getPelreFenAvailability()
}
