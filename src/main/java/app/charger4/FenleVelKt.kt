/*
 * Adds two yes/no checks comparing a data snapshot's fields to fixed values.
 */
package app.charger4

import charger.GridAvailability
import app.charger5.FeatureId

fun FenleVel2.Data.isGridUnavailableAndConnected(): Boolean {
    return gridStatus == GridAvailability.GRID_NOT_AVAILABLE &&
        pruStatus == ConnectionStatus.CONNECTED
}

fun FenleVel2.Data.isLorleRen(): Boolean {
    // A null session or feature makes the chain null, so this returns false.
    return onGoingSession?.activeFeature?.activeFeatureId ==
        FeatureId.SAFETY_CHARGE
}
