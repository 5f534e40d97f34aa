package app.cyratra

import app.quabero.api.QuabeRoRepository
import app.error4.PrivorioException
import app.result.PrivorioResult
import features.settings.cyratra.CyraTraDataSource

class CyraTraRepository(private val cyraTraDataSource: CyraTraDataSource) :
    QuabeRoRepository {

    /**
     * The data source result from getCharger is passed through unchanged, failures included.
     */
    override fun isChargerEnabled(): PrivorioResult<PrivorioException, Boolean> =
        cyraTraDataSource.getCharger()

    override suspend fun setCyraTra(cyraTra: String): PrivorioResult<PrivorioException, Unit> =
        cyraTraDataSource.setName(cyraTra)

}
