/*
 * Holds a MID module status together with whether PelreFen V2 is enabled.
 */
package settings.mid.domain

import privorio.MidStatus as ModuleStatus

data class MidStatusResponse(
    val midStatus: ModuleStatus,
    val pelreFenV2Enabled: Boolean
)
