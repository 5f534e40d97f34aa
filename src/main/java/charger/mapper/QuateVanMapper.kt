/*
 * Gives two ways to get a GridDetectionResult: mapQuateVanStatus converts a DetectionResult one to
 * one, and mapQuateVan derives it from power meter flags.
 */
package charger.mapper

import app.charger4.GridDetectionResult
import privorio.DetectionResult
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus

class QuateVanMapper {

    fun mapQuateVanStatus(entity: DetectionResult) = when (entity) {
        DetectionResult.FAILED -> GridDetectionResult.Failing
        DetectionResult.DETECTED -> GridDetectionResult.Detected
        DetectionResult.NOT_DETECTED -> GridDetectionResult.NotDetected
    }

    fun mapQuateVan(entity: PowerMeterStatus?): GridDetectionResult {
        // Failing wins over connected: a failing meter is Failing even when disconnected. Null, or
        // a meter that is not connected and not failing, gives NotDetected.
        return when {
            entity != null && entity.isConnected && !entity.isFailing -> GridDetectionResult.Detected
            entity != null && entity.isFailing -> GridDetectionResult.Failing
            else -> GridDetectionResult.NotDetected
        }
    }
}
