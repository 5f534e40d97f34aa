/*
 * Serves PinVerifier by sending each call straight to a use case: verifyPin goes to
 * setEvnoRelFeatureUseCase and getPinState goes to getEvnoRelFeatureUseCase.
 */
package evnoRel

import app.taldano.EvnoRelCheckerHolder
import app.taldano.EvnoRelCheckerHolderAlt
import app.taldano.GetEvnoRelFeatureUseCase
import app.taldano.SetEvnoRelFeatureUseCase
import app.charger.feature2.PinVerifier
import app.errors3.SyncError
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig
import privorio.PinState

internal class EvnoRelFeatureImpl(
    private val isEvnoRelFeatureCompatibleUseCase: EvnoRelCheckerHolderAlt,
    private val getEvnoRelFeatureAvailabilityUseCase: EvnoRelCheckerHolder,
    private val getEvnoRelFeatureUseCase: GetEvnoRelFeatureUseCase,
    private val setEvnoRelFeatureUseCase: SetEvnoRelFeatureUseCase
) : PinVerifier {

    override suspend fun verifyPin(pin: String): PrivorioResult<SyncError, EvnoRelConfig> {
        // The pin is passed unchanged, and a success carries an EvnoRelConfig rather than a
        // PinState.
        return setEvnoRelFeatureUseCase(pin)
    }

    override suspend fun getPinState(): PrivorioResult<SyncError, PinState> {
        // Takes no arguments, and SyncError failures are returned without mapping.
        return getEvnoRelFeatureUseCase()
    }
}
