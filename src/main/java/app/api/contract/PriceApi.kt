/*
 * Declares suspending price fetch and conversion for a Currency2, both succeeding with Unit, plus
 * a non-suspending availability check.
 */
package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.ReportError
import privorio.model.Currency2

interface PriceApi {
    suspend fun fetchPrice(currency: Currency2): PrivorioResult<ReportError, Unit>
    suspend fun convertPrice(price: Float, currency: Currency2): PrivorioResult<ReportError, Unit>
    fun isPriceAvailable(): Boolean
}
