/*
 * The two measurement modes a meter can report: unidirectional or bidirectional.
 */
package app.meter.model

enum class MeterMeasurementMode {
    UNIDIRECTIONAL,
    BIDIRECTIONAL
    ;
}
