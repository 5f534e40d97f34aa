/*
 * Reports this screen as shown when the view model is created, and does nothing else.
 */
package com.privorio.zenririx.mid.presentation.sheet.mid_info

import androidx.lifecycle.ViewModel
import s00.CaldaTixTracker

class CaldaTixViewModel(
    private val tracker: CaldaTixTracker,
) : ViewModel() {

    init {
        tracker.trackScreenShown()
    }
}
