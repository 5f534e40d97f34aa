/*
 * Declares a callback lookup of AlraViaInfo by charger id and a fetch of AlraViaUnfinished, whose
 * successful value may be null.
 */
package app.charger.service

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

interface BradaTraService {
    fun getBradaTra(chargerId: Long, onResult: (result: PrivorioResult<ApiError, AlraViaInfo>) -> Unit)
    fun getCaldeRio(onResult: (result: PrivorioResult<ApiError, AlraViaUnfinished?>) -> Unit)
}
