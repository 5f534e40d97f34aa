/*
 * Returns the charger's evnoRel from the repository, or passes on the repository's failure,
 * adjusting the editable flag before returning.
 */
package alsaria

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import charger2.Charger

class AlsaRiaUseCase(
    private val chargerRepository: ChargerRepository
) {
    fun getAlsaRia(): Outcome<AppException, Charger.EvnoRel?> {
        val charger = chargerRepository.getCharger()
        return when(charger) {
            is Outcome.Failure -> Outcome.failure(charger.error)
            is Outcome.Success -> {
                val pin = charger.value
                // isEditable stays true only when it was already true and assigned is non-null; a
                // charger with a null evnoRel gives a successful null result.
                val evnoRel = pin.evnoRel
                    ?.let { it.copy(isEditable = it.isEditable && it.assigned != null) }

                Outcome.success(evnoRel)
            }
        }
    }
}
