/*
 * Gets payment config by passing the callback unchanged to the service's getPaymentConfig, with no
 * caching or mapping.
 */
package app.payments.data

import app.charger.service.ChargerPaymentService
import app.result.OperationResult as Outcome
import app.error.ApiError
import privorio.model.PrivorioPaymentInfo as PaymentInfo

class PaymentMethodFetcher(private val service: ChargerPaymentService) {
    fun fetchPaymentMethods(onResult: (Outcome<ApiError, PaymentInfo>) -> Unit) {
        service.getPaymentConfig(onResult)
    }
}
