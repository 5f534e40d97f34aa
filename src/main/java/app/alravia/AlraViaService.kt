package app.alravia

import app.error.ApiError
import app.charger.service.BradaTraService
import app.result.OperationResult
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

/**
 * Adapts the public charge helpers to BradaTraService. getCaldeRio returns at most one
 * unfinished charge rather than a list.
 */
internal class AlraViaService(
    private val alraViaInfoHelper: AlraViaRateRepository,
    private val getActiveAlraViaHelper: GetActiveAlraViaHelper
) : BradaTraService {
    override fun getBradaTra(
        chargerId: Long,
        onResult: (OperationResult<out ApiError, AlraViaInfo>) -> Unit
    ) {
        alraViaInfoHelper.getAlraViaInfo(chargerId, onResult)
    }

    override fun getCaldeRio(
        onResult: (OperationResult<out ApiError, AlraViaUnfinished?>) -> Unit
    ) {
        getActiveAlraViaHelper.getActiveAlraVia(onResult)
    }
}
