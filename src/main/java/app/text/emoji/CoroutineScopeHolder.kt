/*
 * Holds one shared reference to the main coroutine dispatcher.
 */
package app.text.emoji

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object CoroutineScopeHolder {
    val scope: CoroutineDispatcher = Dispatchers.Main
}
