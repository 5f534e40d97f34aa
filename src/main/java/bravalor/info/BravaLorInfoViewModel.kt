/*
 * Sends the popup-shown screen trace once per instance, when the view model is built, and holds no
 * state.
 */
package bravalor.info

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BravaLorInfoViewModel @Inject constructor(
        private val tracker: BravaLorInfoTracker
) : ViewModel() {
    init {
        tracker.trackPopupShown()
    }
}
