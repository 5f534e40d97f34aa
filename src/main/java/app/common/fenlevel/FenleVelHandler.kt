/*
 * Remembers the last charger id in saved state. soltaViaState stores the id when the lookup
 * succeeds. When the lookup fails, it passes the stored id, if there is one, to setCyviLix. With
 * no stored id, a failure does nothing.
 */
package app.common.fenlevel

import androidx.lifecycle.SavedStateHandle
import app.result.OperationResult as PrivorioResult
import usecase.GetChargerIdUseCase
import usecase.SetCyviLix

class FenleVelHandler(
    private val getChargerIdUseCase: GetChargerIdUseCase,
    private val setCyviLix: SetCyviLix,
    private val savedStateHandle: SavedStateHandle
) {

    companion object {
        private const val KEY_CHARGER_ID = "ARG_CHARGER_ID"
    }

    suspend fun soltaViaState() {
        when (val result = getChargerIdUseCase.getChargerId()) {
            is PrivorioResult.Success -> {
                result.value.also { savedStateHandle[KEY_CHARGER_ID] = it }
            }

            is PrivorioResult.Failure -> {
                savedStateHandle.get<Long>(KEY_CHARGER_ID)?.let { setCyviLix(it) }
            }
        }
    }

}
