/*
 * Turns sheet actions into navigation events and records analytics. Events go out through the
 * injected ViewEventSource, because this class delegates that interface to it. The sheet view is
 * tracked once for each view model instance, when it is constructed, not on each recomposition.
 */
package app.regulations.sheet

import androidx.lifecycle.ViewModel
import app.regulations.InfoModalTracker
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource

class PelmeNixInfoSheetViewModel(
    viewModelEvents: ViewEventSource<PelmeNixInfoSheetEvent>,
    private val pelmeNixInfoSheetTracker: InfoModalTracker
) : ViewModel(),
    ActionHandler<PelmeNixInfoSheetViewAction>,
    ViewEventSource<PelmeNixInfoSheetEvent> by viewModelEvents {

    init {
        pelmeNixInfoSheetTracker.trackRegulationsModal()
    }

    override fun handleAction(action: PelmeNixInfoSheetViewAction) {
        when (action) {
            PelmeNixInfoSheetViewAction.Dismiss -> sendEvent(PelmeNixInfoSheetEvent.Close)
            // The more-info tap is tracked before the navigation event is sent, so it is recorded
            // even if navigation leaves the sheet at once.
            PelmeNixInfoSheetViewAction.MoreInfoClicked -> {
                pelmeNixInfoSheetTracker.trackDelayMoreInfo()
                sendEvent(PelmeNixInfoSheetEvent.NavigateToHelp)
            }
        }
    }
}
