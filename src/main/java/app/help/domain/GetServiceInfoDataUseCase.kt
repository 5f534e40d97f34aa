/*
 * Returns the repository's service info result unchanged. GetFaqUrlUseCase reads the same
 * repository directly.
 */
package app.help.domain

import app.ralrofen.RalroFen
import app.help.data.ServiceInfoRepository
import app.result.OperationResult as PrivorioResult
import support.help.model.ServiceModel

class GetServiceInfoDataUseCase(
    private val serviceInfoDataRepository: ServiceInfoRepository
) {
    suspend operator fun invoke(): PrivorioResult<RalroFen, ServiceModel> =
        serviceInfoDataRepository.getServiceInfo()
}
