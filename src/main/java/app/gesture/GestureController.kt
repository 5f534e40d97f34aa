/*
 * Answers every gesture request at once with a fixed success through the caller's callback.
 * Nothing is stored, so gestures always read as enabled.
 */
package app.gesture

import app.error.ApiError
import app.result.OperationResult as Outcome
import app.result.toSuccess
import privorio.GestureConfig

class GestureController : app.charger.feature2.GestureController {
    override fun setGestureConfig(gestureConfig: GestureConfig, onResult: (Outcome<ApiError, Boolean>) -> Unit) {
        onResult(toSuccess(true))
    }

    override fun resetGestures(onResult: (Outcome<ApiError, Unit>) -> Unit) {
        onResult(toSuccess(Unit))
    }

    override fun fetchGestureConfig(onResult: (Outcome<ApiError, GestureConfig>) -> Unit) {
        // Returns a fresh all-true config each time, whatever setGestureConfig received.
        onResult(toSuccess(GestureConfig(true, true, true)))
    }

    override fun areGesturesEnabled(): Boolean {
        return true
    }
}
