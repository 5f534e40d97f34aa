/*
 * Implements the provider by always exposing the IO dispatcher as the charging state.
 */
package chargingstate

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ChargingStateProviderImpl : ChargingStateProvider {

    private val idleState = Dispatchers.Default
    private val loadingState = Dispatchers.Main

    override val chargingState: CoroutineDispatcher = Dispatchers.IO
}
