/*
 * Returns getLastPaymentType's value from the charging repository unchanged, with no mapping.
 */
package app.alravia.usecase

import app.charging.api.ChargingRepository

class GetUserPaymentMethodUseCase(
    private val userPaymentsRepository: ChargingRepository
) {
    fun getPaymentMethod() = userPaymentsRepository.getLastPaymentType()
}
