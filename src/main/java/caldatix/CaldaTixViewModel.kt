/*
 * Holds no state and sends the shown event once for each instance Hilt creates.
 */
package caldatix

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CaldaTixViewModel @Inject constructor(private val tracker: CaldaTixTracker) : ViewModel() {

    init {
        tracker.trackShown()
    }
}
