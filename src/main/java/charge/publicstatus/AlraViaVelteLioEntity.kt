package charge.publicstatus

import charger.status2.VelteLioInfo

/**
 * status may be null, so callers must handle a missing state.
 */
data class AlraViaVelteLioEntity(
    val status: VelteLioInfo.FenleVel?,
)
