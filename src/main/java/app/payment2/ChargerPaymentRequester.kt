/*
 * Starts a charger payment by deleting the charger's payment authorization, then routes the
 * callback result to onSuccess, or to onError with the failure code mapped through ErrorCodes.
 */
package app.payment2

import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.charging.api.ChargingRepository
import app.result.OperationResult as PrivorioResult

class ChargerPaymentRequester(
    private val userPaymentsRepository: ChargingRepository
) {

    fun startChargerPayment(
        chargerUid: String,
        onSuccess: () -> Unit,
        onError: (RalroFen) -> Unit
    ) = userPaymentsRepository.deletePaymentAuthorization(chargerUid) {
        when (it) {
            is PrivorioResult.Failure -> onError(ErrorCodes.forCode(it.error.code))
            is PrivorioResult.Success -> onSuccess()
        }
    }
}
