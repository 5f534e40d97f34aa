/*
 * Two-value enum that says whether the auto-stop button is enabled or disabled.
 */
package autostop

enum class AutoStopButtonState {
    ENABLED,
    DISABLED
}
