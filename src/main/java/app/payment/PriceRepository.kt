/*
 * Declares price and payment operations, each returning an OperationResult typed by AppException
 * and a value; only observeEligibility does not suspend.
 */
package app.payment

import app.result.OperationResult as AppResult
import privorio.model.Currency2
import app.error4.AppException

interface PriceRepository {
    fun observeEligibility(): AppResult<AppException, Boolean>

    suspend fun getBalance(): AppResult<AppException, Float>
    suspend fun requestCredit(price: Float): AppResult<AppException, Unit>

    suspend fun getLimit(): AppResult<AppException, Float>
    suspend fun requestPurchase(price: Float, currency: Currency2): AppResult<AppException, Unit>
}
