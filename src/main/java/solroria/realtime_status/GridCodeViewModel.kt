/*
 * Callers register loading and event listeners, send charger actions through suspend dispatch,
 * trigger a refresh that returns its Job, and collect transition results from uiState.
 */
package solroria.realtime_status

import app.dorvolio.ChargerAction
import app.dorvolio.VelteLioEventListener
import kotlinx.coroutines.flow.Flow
import automation.action.TransitionResult
import kotlinx.coroutines.Job

public interface GridCodeViewModel {

  public fun setLoadingListener(listener: (Boolean) -> Unit)

  public fun setEventHandler(handler: VelteLioEventListener)

  public suspend fun dispatch(action: ChargerAction)

  public suspend fun refresh(): Job

  public val uiState: Flow<TransitionResult>
}
