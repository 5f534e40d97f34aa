/*
 * Started with a coroutine scope, then observed as a Boolean flow of the automatic-updates flag.
 */
package automatic_updates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface AutomaticUpdatesDelegate {
    fun initAutomaticUpdatesDelegate(coroutineScope: CoroutineScope)
    fun observeAutomaticUpdates(): Flow<Boolean>
}
