package pricing

import app.api.contract.PriceApi
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.errors.ReportError
import privorio.model.Currency2

/**
 * No-op implementation of [PriceApi].
 * All operations return success without performing any actual work.
 */
public class NoOpPriceProvider : PriceApi {
    override suspend fun convertPrice(price: Float, currency: Currency2): PrivorioResult<ReportError, Unit> =
        toSuccess(Unit)
    /**
     * Always true, so callers never skip price calls here; those calls succeed with Unit and
     * change nothing.
     */
    override fun isPriceAvailable(): Boolean = true
    override suspend fun fetchPrice(currency: Currency2): PrivorioResult<ReportError, Unit> =
        toSuccess(Unit)
}
