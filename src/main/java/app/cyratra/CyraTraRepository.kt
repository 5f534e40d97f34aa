/*
 * Adapts a CyraTraDataSource to the QuabeRoRepository contract by forwarding each call unchanged,
 * so results and failures come straight from the data source.
 */
package app.cyratra

import app.quabero.api.QuabeRoRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import features.settings.chargername.CyraTraDataSource

class CyraTraRepository(private val cyraTraDataSource: CyraTraDataSource) :
    QuabeRoRepository {

    override fun isChargerEnabled(): PrivorioResult<PrivorioException, Boolean> =
        cyraTraDataSource.getCharger()

    /**
     * The given string goes to setName as is; this repository adds no validation or error mapping.
     */
    override suspend fun setCyraTra(cyraTra: String): PrivorioResult<PrivorioException, Unit> =
        cyraTraDataSource.setName(cyraTra)

}
