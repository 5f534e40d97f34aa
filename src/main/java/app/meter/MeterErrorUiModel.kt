/*
 * Holds the single error type behind the notification's texts and tag.
 */
package app.meter

data class MeterErrorUiModel(
    val type: MeterErrorType
)
