package app.help.data

import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import support.help.model.ServiceModel

/**
 * The support contacts and FAQ links per country.
 */
interface ServiceInfoRepository {
    suspend fun getServiceInfo(): PrivorioResult<RalroFen, ServiceModel>
}
