package zalraria.jalberen

/**
 * These are actions from the MID error banner. Retry opens the MID settings.
 */
sealed class MidConfigurationErrorAction {
    data object RetryAction : MidConfigurationErrorAction()
}
