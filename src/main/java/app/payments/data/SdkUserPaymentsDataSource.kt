/*
 * Implements UserPaymentsDataSource by forwarding each call to ChargerPaymentService with the same
 * arguments and callback. It adds no logic, so every result or ApiError reaches onResult exactly
 * as the service reports it. Some method names differ from the service methods they call.
 */
package app.payments.data

import app.charger.service.ChargerPaymentService
import app.result.OperationResult as Outcome
import app.error.ApiError
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentMethod as PaymentMethod2
import privorio.model.PaymentMethodType

class SdkUserPaymentsDataSource(
    private val service: ChargerPaymentService
) : UserPaymentsDataSource {
    /**
     * Settings come from the service's getPaymentMethodsDetails.
     */
    override fun getPaymentSettings(onResult: (Outcome<ApiError, PaymentMethod2>) -> Unit) {
        service.getPaymentMethodsDetails(onResult)
    }

    override fun getSpacePaymentInfo(
        spaceUid: String,
        onResult: (Outcome<ApiError, PaymentAuthorizationInfo>) -> Unit
    ) {
        service.getPaymentAuthorizationInfo(spaceUid, onResult)
    }

    override fun getPaymentSummary(onResult: (Outcome<ApiError, Payment?>) -> Unit) {
        service.getPaymentSummary(onResult)
    }

    override fun getPaymentMethodSetupClientSecret(
        paymentMethodId: Long,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        service.getPaymentMethodSetupClientSecret(paymentMethodId, onResult)
    }

    override fun getStripePublicKey(onResult: (Outcome<ApiError, String?>) -> Unit) {
        service.getStripePublicKey(onResult)
    }

    /**
     * Backed by the service's setPaymentMethod; the String result is whatever that call delivers.
     */
    override fun createPaymentAuthorization(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        service.setPaymentMethod(chargerUid, paymentMethodType, onResult)
    }

    override fun createCustomer(onResult: (Outcome<ApiError, Unit>) -> Unit) {
        service.createCustomer(onResult)
    }

    override fun deletePaymentAuthorization(chargerUid: String, onResult: (Outcome<ApiError, Unit>) -> Unit) {
        service.deletePaymentAuthorization(chargerUid, onResult)
    }

    /**
     * Null bounds are passed as-is to getPaymentsBetween; how they are read is up to the service.
     */
    override fun getTransactions(
        startDate: Long?,
        endDate: Long?,
        onResult: (Outcome<ApiError, List<Payment>>) -> Unit
    ) {
        service.getPaymentsBetween(startDate, endDate, onResult)
    }

}
