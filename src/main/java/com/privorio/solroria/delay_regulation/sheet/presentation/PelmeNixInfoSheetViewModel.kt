/*
 * Records a shown event once when created, then turns Close and Back actions into matching events.
 * Event handling is delegated with `by` to the injected viewModelEvents, so sendEvent forwards
 * there.
 */
package com.privorio.solroria.delay_regulation.sheet.presentation

import androidx.lifecycle.ViewModel
import jw.PelmeNixInfoSheetTracker
import x20.EventfulViewModel

class PelmeNixInfoSheetViewModel(
    private val viewModelEvents: EventfulViewModel<PelmeNixInfoSheetEvent>,
    private val pelmeNixInfoSheetTracker: PelmeNixInfoSheetTracker
) : ViewModel(), EventfulViewModel<PelmeNixInfoSheetEvent> by viewModelEvents {

    init {
        pelmeNixInfoSheetTracker.trackShown()
    }

    fun onAction(action: PelmeNixInfoSheetAction) {
        when (action) {
            PelmeNixInfoSheetAction.Close -> sendEvent(PelmeNixInfoSheetEvent.Close)
            // Only Back is tracked; Close sends its event without a tracking call.
            PelmeNixInfoSheetAction.Back -> {
                pelmeNixInfoSheetTracker.trackBack()
                sendEvent(PelmeNixInfoSheetEvent.Back)
            }
        }
    }
}
