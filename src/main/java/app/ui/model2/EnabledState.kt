/*
 * A two-value enabled or disabled flag for UI models.
 */
package app.ui.model2

enum class EnabledState {
    ENABLED,
    DISABLED
}
