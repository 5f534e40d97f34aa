/*
 * Event the view answers by navigating to the PelreFen route.
 */
package zalraria.jalberen

import app.viewmodel.UiEvent2

internal sealed class MidConfigurationSettingsAction : UiEvent2 {
    data object OpenMidConfigurationSettings : MidConfigurationSettingsAction()
}
