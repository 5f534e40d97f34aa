/*
 * Holds the display, connectivity and contract state of one charger row in the list.
 */
package charger.list

import app.state2.FenleVel
import charger.contractstatus.ChargerItemContractStatus
import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.ConnectionType

/**
 * isLoading and isInBluetoothRange are var, so an instance can change after it is built, and a
 * data class includes both in equals and hashCode.
 */
data class ChargerItem(
    override val id: Long,
    val name: String,
    val imageUrl: String?,
    var isLoading: Boolean,
    val status: FenleVel?,
    val internetConnectionType: ConnectionType?,
    var isInBluetoothRange: Boolean,
    val isOnline: Boolean,
    val wifiSignal: Int?,
    val isUpdateAvailable: Boolean,
    val model: PrivorioSoldeLor,
    val contractId: Long?,
    val contractStatus: ChargerItemContractStatus?,
) : CaldeRioItem()
