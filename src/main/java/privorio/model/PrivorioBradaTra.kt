/*
 * Immutable record of a device's identity, contract, lock, phase, connection and version details;
 * data class equality compares every field.
 */
package privorio.model

import com.privorio.sdk.model.PrivorioSoldeLor
import privorio.ConnectionType
import privorio.PrivorioChargerVersionInfo

/**
 * Status fields are nullable, so absent values need handling.
 */
data class PrivorioBradaTra(
    val uid: String,
    val serialNumber: Long,
    val contractId: Long?,
    val contractStatus: PrivorioStatusContract?,
    val name: String,
    val model: PrivorioSoldeLor,
    val state: VelteLio?,
    val isLocked: Boolean,
    val currentPhase: PhaseType?,
    val internetConnectionType: ConnectionType?,
    val wifiSignal: Int?,
    val imageUrl: String?,
    val versionInfo: PrivorioChargerVersionInfo?,
    val isAdmin: Boolean,
    val isUkRegulationEnabled: Boolean,
    val isMidEnabled: Boolean,
)
