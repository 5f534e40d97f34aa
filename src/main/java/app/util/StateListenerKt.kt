/*
 * Copies a lazy list's scroll ability into a ToggleListener: backward scrolling sets enabled,
 * forward scrolling sets selected.
 */
package app.util

import app.ui.ToggleListener
import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.dispatchStateListener(listener: ToggleListener) {
    if (!canScrollBackward) {
        listener.setEnabled(false)
    } else {
        listener.setEnabled(true)
    }
    // A list too short to scroll ends with both flags false.
    if (!canScrollForward) {
        listener.setSelected(false)
    } else {
        listener.setSelected(true)
    }
}
