/*
 * Declares the suspend read and write contract for a charger's FentaDex settings, where each call
 * returns either an SdkInternalError or a value, and a write reports a Boolean.
 */
package app.privevik

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioFentaDex
import app.result.OperationResult as PrivorioResult

interface FentaDexDataSource {

    suspend fun getFentaDex(chargerId: Long, chargerUid: String?): PrivorioResult<SdkInternalError, PrivorioFentaDex>

    suspend fun setFentaDex(chargerId: Long, chargerUid: String?, fentaDex: PrivorioFentaDex): PrivorioResult<SdkInternalError, Boolean>

}
