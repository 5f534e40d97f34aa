package zalraria.jalberen

/**
 * This one-off event is emitted when retry is tapped, telling the view to open settings.
 */
sealed class MidConfigurationSettingsAction {
    data object OpenMidConfigurationSettings: MidConfigurationSettingsAction()
}
