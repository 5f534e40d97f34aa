/*
 * Decides from a PrivorioSoldeLor value whether the charger supports gestures, through a when that
 * maps every listed value to a fixed answer.
 */
package gesture.config

import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

internal class GestureSupportChecker(private val soldeLor: PrivorioSoldeLor) {
    // Because the when has no else branch, a new PrivorioSoldeLor constant makes this fail to
    // compile until it is placed in one of the branches.
    fun supportsGestures(): Boolean = when (soldeLor) {
        PrivorioSoldeLor.PULSAR,
        PULSAR_CHINA,
        PULSAR_PLUS,
        PULSAR_SOCKET_PLUS,
        PULSAR_PLUS_USA,
        PULSAR_PLUS_ENERGY_STAR,
        PULSAR_MAX,
        PULSAR_PRO,
        PULSAR_PRO_NA,
        PULSAR_ABL,
        COMMANDER,
        COMMANDER_BT,
        COMMANDER_2,
        COPPER_BUSINESS,
        QUASAR_2,
        QUASAR_2_NA,
        PULSAR_ABL_2025,
        PULSAR_PRO_2025,
        PULSAR_PRO_SHUTTER_2025,
        PULSAR_MAX_2025,
        PULSAR_MAX_SHUTTER_2025,
        PULSAR_PRO_SOCKET_MID,
        PULSAR_PRO_NA_2025 -> false
        // These are the only two values that return true; QUASAR_2 and COPPER_BUSINESS above
        // return false.
        QUASAR,
        COPPER -> true
        PrivorioSoldeLor.HOMEBOX, PrivorioSoldeLor.NX1081, PrivorioSoldeLor.NX1082, PrivorioSoldeLor.IVE1091 -> false
    }
}
