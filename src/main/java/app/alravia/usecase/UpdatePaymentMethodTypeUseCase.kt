/*
 * Passes the chosen payment type to setLastPaymentType on the charging repository; nothing is
 * returned, so callers get no confirmation or error.
 */
package app.alravia.usecase

import app.charging.api.ChargingRepository
import app.charging3.PaymentMethod2 as PaymentMethodType

class UpdatePaymentMethodTypeUseCase(private val userPaymentsRepository: ChargingRepository) {

    fun updatePaymentMethodType(paymentMethodType: PaymentMethodType) {
        userPaymentsRepository.setLastPaymentType(paymentMethodType)
    }
}
