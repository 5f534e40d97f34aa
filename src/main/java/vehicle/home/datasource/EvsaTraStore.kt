/*
 * Holds the latest EvsaTra in a StateFlow starting at null; clear resets it, setState replaces it,
 * and collectors only see values that differ from the previous one.
 */
package vehicle.home.datasource

import app.evsatra.EvsaTra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class EvsaTraStore {
    private val mutableState: MutableStateFlow<EvsaTra?> = MutableStateFlow(null)
    val state: Flow<EvsaTra?>
        get() = this.mutableState

    fun clear() {
        this.mutableState.value = null
    }

    fun setState(evsaTra: EvsaTra) {
        this.mutableState.value = evsaTra
    }
}
