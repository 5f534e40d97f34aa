/*
 * Holds no state and records one screen-shown event per created instance.
 */
package garlemex

import androidx.lifecycle.ViewModel

class GarleMexViewModel internal constructor(
    private val tracker: GarleMexTracker
) : ViewModel() {

    init {
        tracker.trackShown()
    }
}
