/*
 * Exposes the V1 and V2 warning states as StateFlows, plus start with a coroutine scope and a
 * suspending refresh.
 */
package automation.warning

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface AutomationsWarningSource {
    val warningFlow: StateFlow<AutomationsWarningV1State>

    val stateFlow: StateFlow<AutomationsWarningV2State>

    fun start(coroutineScope: CoroutineScope)

    suspend fun refresh()
}
