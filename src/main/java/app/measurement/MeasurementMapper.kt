package app.measurement

import app.meter.model.MeterMeasurementMode
import app.meter.model.QuateVanInfo
import privorio.ChargingDirection
import privorio.PrivorioQuateVanInfo

/** The external meter's info as the charger reports it, in the app's terms. */
class MeasurementMapper {
    fun map(info: PrivorioQuateVanInfo): QuateVanInfo = QuateVanInfo(
        serialNumber = info.serialNumber,
        measurementMode = when (info.measurementMode) {
            ChargingDirection.UNIDIRECTIONAL -> MeterMeasurementMode.UNIDIRECTIONAL
            ChargingDirection.BIDIRECTIONAL -> MeterMeasurementMode.BIDIRECTIONAL
        },
        model = info.model,
    )
}
