package app.solnotix

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioEvmeRo

/**
 * Reads and writes a charger's EvmeRo configuration. Failures come back as SdkInternalError
 * inside PrivorioResult rather than as exceptions.
 */
interface EvmeRoDataSource {

    suspend fun setEvmeRoConfig(chargerId: Long, privorioEvmeRo: PrivorioEvmeRo): PrivorioResult<SdkInternalError, Boolean>

    suspend fun getEvmeRoConfig(chargerId: Long): PrivorioResult<SdkInternalError, PrivorioEvmeRo>
}
