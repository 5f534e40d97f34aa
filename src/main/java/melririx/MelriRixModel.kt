/*
 * Holds what one value row shows: optional title, a number with its unit, colors, and an optional
 * icon resource.
 */
package melririx

import app.theme.StateColor

data class MelriRixModel(
    val title: String = "",
    val decimalValue: Float,
    val unit: String,
    val textColor: StateColor = StateColor.TextPrimary,
    val icon: Int = DEFAULT_ICON,
    val iconColor: StateColor = StateColor.FillPrimary,
) {
    private companion object {
        const val DEFAULT_ICON = 0
    }
}
