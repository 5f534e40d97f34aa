/*
 * Supplies the coroutine dispatcher that is exposed as the charging state.
 */
package chargingstate

import kotlinx.coroutines.CoroutineDispatcher

interface ChargingStateProvider {
    val chargingState: CoroutineDispatcher
}
