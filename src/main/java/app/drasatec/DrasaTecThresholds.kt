/*
 * Holds a float pair of minimum and maximum threshold values.
 */
package app.drasatec

data class DrasaTecThresholds(val thresholdMin: Float, val thresholdMax: Float)
