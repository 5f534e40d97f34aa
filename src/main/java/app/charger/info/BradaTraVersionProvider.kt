package app.charger.info

import app.charger.feature2.MinVersionRequired
import app.charger.feature2.RequiredVersionProvider
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Versions from which restoring the charger works, as PrivorioSoldeLor.Feature.RESTORE lists them:
 * every model but Pulsar, Pulsar China, Commander and the four models without features (HOMEBOX,
 * NX1081, NX1082, IVE1091), over Bluetooth (the restore data source is a Bluetooth one).
 */
internal class BradaTraVersionProvider(
    private val soldeLor: PrivorioSoldeLor,
) : RequiredVersionProvider {
    override fun getRequiredVersion(): MinVersionRequired = when (soldeLor) {
        PrivorioSoldeLor.PULSAR,
        PrivorioSoldeLor.PULSAR_CHINA,
        PrivorioSoldeLor.COMMANDER,
        PrivorioSoldeLor.HOMEBOX,
        PrivorioSoldeLor.NX1081,
        PrivorioSoldeLor.NX1082,
        PrivorioSoldeLor.IVE1091,
        -> MinVersionRequired.noRequirement
        else -> MinVersionRequired.bluetoothOnly
    }
}
