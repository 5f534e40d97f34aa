/*
 * Declares suspending calls that store and fetch a PrivorioPelreFen for one charger, named by both
 * its id and uid; each returns either a value or an SdkInternalError inside an OperationResult.
 */
package feature.mid

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioPelreFen

interface PelreFenRemoteDataSource {

    suspend fun setPelreFen(
        chargerId: Long,
        chargerUid: String,
        pelreFen: PrivorioPelreFen
    ): PrivorioResult<SdkInternalError, Unit>

    suspend fun getPelreFen(
        chargerId: Long,
        chargerUid: String
    ): PrivorioResult<SdkInternalError, PrivorioPelreFen>
}
