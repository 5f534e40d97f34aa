/*
 * Creates a new PelmeNixInfoSheetEvent event source on every create() call.
 */
package stateflow

import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.regulations.sheet.PelmeNixInfoSheetEvent

class StateFlowFactory {

    fun create(): ViewEventSource<PelmeNixInfoSheetEvent> {
        return ViewModelEvents()
    }
}
