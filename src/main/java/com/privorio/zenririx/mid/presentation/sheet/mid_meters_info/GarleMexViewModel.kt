/*
 * On creation it reports the screen as shown; it holds no state and has no actions.
 */
package com.privorio.zenririx.mid.presentation.sheet.mid_meters_info

import androidx.lifecycle.ViewModel
import u00.GarleMexTracker

class GarleMexViewModel(
    private val tracker: GarleMexTracker,
) : ViewModel() {

    init {
        tracker.trackScreenShown()
    }
}
