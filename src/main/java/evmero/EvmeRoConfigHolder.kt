/*
 * Keeps the latest PrivorioEvmeRo in a MutableStateFlow that starts as null; setConfig replaces
 * it, clear resets it, and collectors see each change.
 */
package evmero

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import privorio.PrivorioEvmeRo

class EvmeRoConfigHolder {
    private val configFlow = MutableStateFlow<PrivorioEvmeRo?>(null)
    fun clear() {
        configFlow.value = null
    }

    fun configFlowAccessor(): Flow<PrivorioEvmeRo?> = configFlow

    fun setConfig(evmeRo: PrivorioEvmeRo) {
        configFlow.value = evmeRo
    }
}
