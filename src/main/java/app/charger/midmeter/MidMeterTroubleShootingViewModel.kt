package app.charger.midmeter

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * A ViewModel outlives recomposition, so its init runs once per back-stack entry and not on every
 * redraw.
 */
@HiltViewModel
class MidMeterTroubleShootingViewModel @Inject constructor(
    private val tracker: MidMeterTroubleShootingTracker
) : ViewModel() {

    // Creating the view model means the sheet is being shown.
    init {
        tracker.trackPopupShown()
    }

}
