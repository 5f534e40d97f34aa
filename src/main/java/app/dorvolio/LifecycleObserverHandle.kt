/*
 * Lets a Compose DisposableEffect detach an observer: dispose removes the given observer from the
 * given lifecycle when the effect ends.
 */
package app.dorvolio

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

private class LifecycleObserverHandle(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
