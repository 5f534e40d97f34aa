package charger.restart2

import app.compose.ui.FeatureTemplateEvent

/**
 * Actions that can be implemented to modify the state of the view.
 */
internal sealed interface RestartChargerAction : FeatureTemplateEvent {
    /**
     * The only action here, dispatched through the "restart" entry when the restart button is
     * clicked.
     */
    object Default : FeatureTemplateEvent.FeatureTemplateEventUnit(), RestartChargerAction
}
