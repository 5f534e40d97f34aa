package app.rest

import app.analytics.Analytics
import app.startup.EthernetAnalyticsTracker
import app.startup.EthernetConfigurationViewAction
import app.startup.EthernetConfigurationViewEvent
import app.startup.EthernetConfigurationViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

// A screen hands its actions to the view model through ActionHandler.handleAction and reads what the
// view model sends through ViewEventSource: an action reaches the implementer's handler, and the events
// it sends queue in order until the screen consumes them.
class ActionHandlerTest {
    @Test
    fun actionReachesHandlerAndEventsQueueUntilConsumed() = runBlocking {
        val viewModel = EthernetConfigurationViewModel(EthernetAnalyticsTracker(Analytics(emptyList())))
        viewModel.handleAction(EthernetConfigurationViewAction.OnSaveSettingsSuccess)
        viewModel.handleAction(EthernetConfigurationViewAction.OnBackClicked)

        val first = viewModel.getEvents().first()
        assertEquals(EthernetConfigurationViewEvent.ShowSettingsSavedSuccess, first)
        viewModel.consumeEvent(first) {}
        assertEquals(EthernetConfigurationViewEvent.NavigateBack, viewModel.getEvents().first())
    }
}
