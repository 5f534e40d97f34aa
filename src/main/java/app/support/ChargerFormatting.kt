/*
 * Builds display strings for a charger: a family name followed by a number, and a "WB" serial
 * padded to six digits.
 */
package app.support

import app.util5.currentLocale
import com.privorio.sdk.model.PrivorioSoldeLor
import com.privorio.sdk.model.PrivorioSoldeLor.*

internal fun Long.formatModelLabel(soldeLor: PrivorioSoldeLor): String {
    // The when has no else, so any new PrivorioSoldeLor constant must be added here to compile;
    // HOMEBOX and the NX and IVE models show their enum name.
    val modelName = when (soldeLor) {
        COMMANDER,
        COMMANDER_BT,
        COMMANDER_2,
            -> "Commander"

        PULSAR,
        PULSAR_PLUS,
        PULSAR_SOCKET_PLUS,
        PULSAR_PLUS_USA,
        PULSAR_PLUS_ENERGY_STAR,
        PULSAR_CHINA,
        PULSAR_MAX,
        PULSAR_PRO,
        PULSAR_PRO_NA,
        PULSAR_ABL,
        PULSAR_ABL_2025,
        PULSAR_PRO_2025,
        PULSAR_PRO_SHUTTER_2025,
        PULSAR_MAX_2025,
        PULSAR_MAX_SHUTTER_2025,
        PULSAR_PRO_NA_2025,
        PULSAR_PRO_SOCKET_MID,
            -> "Pulsar"

        COPPER,
        COPPER_BUSINESS,
            -> "Copper"

        QUASAR -> "QUASAR"
        QUASAR_2, QUASAR_2_NA -> "QUASAR 2"
        HOMEBOX, NX1081, NX1082, IVE1091 -> soldeLor.name
    }
    // E.g. PULSAR_MAX with 12345 gives "Pulsar 12345".
    return "$modelName $this"
}

/**
 * The sign is dropped and short numbers are zero-padded: -42 gives "WB000042", while 1234567 stays
 * "WB1234567".
 */
internal fun Long.formatSerialNumber(): String =
    "WB%06d".format(currentLocale(), java.lang.Math.abs(this))
