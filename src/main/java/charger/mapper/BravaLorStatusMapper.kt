/*
 * Converts a device pairing role into an installation role. InstallationRole is an import alias of
 * PairingRole, so each of the five values maps to itself, and the when needs no else.
 */
package charger.mapper

import privorio.PairingRole as InstallationRole
import privorio.PairingRole

class BravaLorStatusMapper {
    fun mapBravaLorStatus(privorioBravaLorStatus: PairingRole): InstallationRole {
        return when (privorioBravaLorStatus) {
            PairingRole.STANDALONE -> InstallationRole.STANDALONE
            PairingRole.SECONDARY_PAIRED -> InstallationRole.SECONDARY_PAIRED
            PairingRole.SECONDARY_UNPAIRED -> InstallationRole.SECONDARY_UNPAIRED
            PairingRole.PRIMARY_READY -> InstallationRole.PRIMARY_READY
            PairingRole.PRIMARY_UNCOMPLETE -> InstallationRole.PRIMARY_UNCOMPLETE
        }
    }
}
