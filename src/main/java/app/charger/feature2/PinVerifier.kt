/*
 * Verifying a PIN yields the EvnoRel configuration on success; both calls fail with SyncError.
 */
package app.charger.feature2

import app.errors3.SyncError
import app.result.OperationResult as PrivorioResult
import privorio.PinState
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig

interface PinVerifier {
    suspend fun verifyPin(pin: String): PrivorioResult<SyncError, EvnoRelConfig>
    suspend fun getPinState(): PrivorioResult<SyncError, PinState>
}
