/*
 * Carries tab titles and an enabled flag for a segmented control.
 */
package app.ui.segmented

data class SegmentedControlModel(
    val tabTitles: List<String>,
    val isEnabled: Boolean,
)
