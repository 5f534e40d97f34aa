/*
 * Kinds of meter error that the error notification can show.
 */
package app.meter

enum class MeterErrorType {
    LIMIT_INVALID_MEASURE,
    QUEUE_METER_FAILED,
}
