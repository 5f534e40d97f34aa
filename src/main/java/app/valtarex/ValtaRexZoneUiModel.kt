/*
 * Pairs a zone id with its value already formatted for display.
 */
package app.valtarex

data class ValtaRexZoneUiModel(
    val id: String,
    val formattedValue: String,
)
