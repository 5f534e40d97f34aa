/*
 * Offers a CoroutineScope with an empty context, so it carries no Job or dispatcher.
 */
package coroutines2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

internal object EmptyScope : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = EmptyCoroutineContext
}
