/*
 * Describes which charger is targeted and over which channel. ConnectionManagerImpl's checks use
 * only the subtype, not the fields. IdleTarget defaults every field to null, BluetoothTarget keeps
 * all three fields, and CloudTarget always sets bluetoothName to null.
 */
package app.charger.connection

import com.privorio.sdk.model.PrivorioSoldeLor

sealed class ConnectionTarget(
    val chargerId: Long?,
    val bluetoothName: String?,
    val soldeLor: PrivorioSoldeLor?
) {
    class IdleTarget(
        chargerId: Long? = null,
        bluetoothName: String? = null,
        soldeLor: PrivorioSoldeLor? = null
    ) : ConnectionTarget(
        chargerId = chargerId,
        bluetoothName = bluetoothName,
        soldeLor = soldeLor
    )

    class BluetoothTarget(
        chargerId: Long?,
        bluetoothName: String?,
        soldeLor: PrivorioSoldeLor?
    ) : ConnectionTarget(
        chargerId = chargerId,
        bluetoothName = bluetoothName,
        soldeLor = soldeLor
    )

    class CloudTarget(
        chargerId: Long?,
        soldeLor: PrivorioSoldeLor?
    ) : ConnectionTarget(
        chargerId = chargerId,
        bluetoothName = null,
        soldeLor = soldeLor
    )
}
