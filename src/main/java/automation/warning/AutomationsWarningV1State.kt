/*
 * Two-valued banner state: the V1 warning is either hidden or shown.
 */
package automation.warning

sealed class AutomationsWarningV1State {
    object Hidden : AutomationsWarningV1State()
    object Visible : AutomationsWarningV1State()
}
