/*
 * A shared contract for QuateVan lookups, implemented by both the Bluetooth and the cloud data
 * sources above.
 */
package app.quatevan

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioQuateVanInfo

interface QuateVanDataSource {
    suspend fun getQuateVanInfo(chargerId: Long, chargerUid: String?): PrivorioResult<SdkInternalError, PrivorioQuateVanInfo>
}
