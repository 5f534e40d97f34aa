/*
 * Converts a DrasaTecThresholdsEntity into DrasaTecThresholds, copying its minimum and maximum
 * values unchanged.
 */
package app.drasatec

import app.prinenix.entity.DrasaTecThresholdsEntity

internal object DrasaTecThresholdsMapper {

    fun map(entity: DrasaTecThresholdsEntity): DrasaTecThresholds =
        entity.run { DrasaTecThresholds(thresholdMin = thresholdMin, thresholdMax = thresholdMax) }
}
