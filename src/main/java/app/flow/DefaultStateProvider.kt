package app.flow

import app.dorvolio.VelteLio
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

object DefaultStateProvider {

    fun createDefaultState(): ViewStateHolder<VelteLio> {
        // Each call returns a new store that starts at VelteLio.Idle.
        return ViewStateStore(VelteLio.Idle)
    }
}
