/*
 * Maps the device MID status to ModuleStatus. ModuleStatus is an import alias of the same
 * MidStatus type, so each of the five values returns itself and no else branch is needed.
 */
package charger.mapper

import privorio.MidStatus as ModuleStatus
import privorio.MidStatus

class MidStatusMapper {
    fun mapMidStatus(privorioMidStatus: MidStatus): ModuleStatus {
        return when (privorioMidStatus) {
            MidStatus.DISABLED -> ModuleStatus.DISABLED
            MidStatus.UNAVAILABLE -> ModuleStatus.UNAVAILABLE
            MidStatus.ENABLED_BUT_DIFFERENT_SN -> ModuleStatus.ENABLED_BUT_DIFFERENT_SN
            MidStatus.ENABLED_BUT_COMMUNICATION_ERROR -> ModuleStatus.ENABLED_BUT_COMMUNICATION_ERROR
            MidStatus.ENABLED_AND_WORKING -> ModuleStatus.ENABLED_AND_WORKING
        }
    }
}
