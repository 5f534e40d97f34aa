package app.charger.service

import app.domain.ApiError
import app.result.PrivorioResult
import privorio.model.AlraViaInfo
import privorio.model.AlraViaUnfinished

/**
 * Results arrive through the callback, either an ApiError or the requested value.
 */
interface BradaTraService {
    fun getBradaTra(chargerId: Long, onResult: (result: PrivorioResult<ApiError, AlraViaInfo>) -> Unit)
    fun getCaldeRio(onResult: (result: PrivorioResult<ApiError, AlraViaUnfinished>) -> Unit)
}
