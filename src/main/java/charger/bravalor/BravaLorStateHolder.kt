/*
 * Holds a Compose-observable BravaLorState that starts as null and goes back to null after clear.
 */
package charger.bravalor

import androidx.compose.runtime.mutableStateOf

class BravaLorStateHolder {
    val state = mutableStateOf<BravaLorState?>(null)

    fun clear() {
        state.value = null
    }
}
