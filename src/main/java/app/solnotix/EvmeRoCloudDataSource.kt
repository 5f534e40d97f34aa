/*
 * Implements EvmeRoDataSource over CloudApi. A write turns the PrivorioEvmeRo fields into a
 * request and reduces success to true. A read maps the response attributes back to PrivorioEvmeRo.
 * Both convert API failures with toApiError, so callers get SdkInternalError values.
 */
package app.solnotix

import app.result.flatMap
import app.result.mapError
import app.mapping.EvmeRoMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioEvmeRo
import privorio.request.factory.EvmeRoConfigRequestMapper

internal class EvmeRoCloudDataSource(private val api: CloudApi) : EvmeRoDataSource {

    override suspend fun setEvmeRoConfig(chargerId: Long, privorioEvmeRo: PrivorioEvmeRo): PrivorioResult<SdkInternalError, Boolean> {
        // The mode is sent by its enum constant name, so renaming a mode constant changes what the
        // request carries.
        val request = EvmeRoConfigRequestMapper.createRequest(privorioEvmeRo.isEnabled, privorioEvmeRo.mode.name, privorioEvmeRo.percentage)

        return api.setEvmeRoConfig(chargerId, request).flatMap {
            true.toSuccess()
        }.mapError {
            it.toApiError()
        }
    }

    override suspend fun getEvmeRoConfig(chargerId: Long): PrivorioResult<SdkInternalError, PrivorioEvmeRo> {
        // mapError runs before flatMap here, so the EmptyResponse failure created below is
        // returned as it is and not passed through toApiError. A response with null data or null
        // attributes gives that failure.
        return api.getEvmeRoConfig(chargerId).mapError {
            it.toApiError()
        }.flatMap {
            val data = it.data
            val evmeRoEntity = data?.attributes
            if (evmeRoEntity != null) {
                EvmeRoMapper.toEvmeRo(evmeRoEntity).toSuccess()
            } else {
                SdkInternalDomainError.EmptyResponse.toFailure()
            }
        }
    }
}
