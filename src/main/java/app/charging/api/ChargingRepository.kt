/*
 * Declares payment operations whose results arrive through OperationResult callbacks carrying
 * either an ApiError or a value. The exception is the last selected Tariff, which is read and
 * written directly through a synchronous getter and setter.
 */
package app.charging.api

import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentMethod as PaymentMethod
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PaymentMethodType
import app.charging3.PaymentMethod2 as Tariff
import app.error.ApiError
import app.result.OperationResult

interface ChargingRepository {

    fun deletePaymentAuthorization(chargerUid: String, onResult: (OperationResult<ApiError, Unit>) -> Unit)

    fun createCustomer(onResult: (OperationResult<ApiError, Unit>) -> Unit)

    fun getPaymentMethodDetails(onResult: (OperationResult<ApiError, PaymentMethod>) -> Unit)

    fun getSpacePaymentInfo(spaceUid: String, onResult: (OperationResult<ApiError, PaymentAuthorizationInfo>) -> Unit)

    fun getStripePublicKey(onResult: (OperationResult<ApiError, String>) -> Unit)

    /**
     * Unlike the other methods, which identify their targets by String uids, this one takes a
     * numeric payment method id.
     */
    fun getPaymentMethodSetupClientSecret(
        paymentMethodId: Long,
        onResult: (OperationResult<ApiError, String>) -> Unit
    )

    /**
     * The result value is nullable, so a success may still carry no Payment.
     */
    fun getPaymentSummary(onResult: (OperationResult<ApiError, Payment?>) -> Unit)

    /**
     * Returns its value directly instead of through a callback, and may return null.
     */
    fun getLastPaymentType(): Tariff?

    fun setLastPaymentType(lastPaymentTypeSelected: Tariff)

    fun createPaymentAuthorization(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (OperationResult<ApiError, String>) -> Unit
    )

    fun getTransactions(
        startDate: Long,
        endDate: Long,
        onResult: (OperationResult<ApiError, List<Payment>>) -> Unit
    )
}
