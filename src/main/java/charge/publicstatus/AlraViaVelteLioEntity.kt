package charge.publicstatus

import app.status.VelteLioInfo

/**
 * status may be null, so callers must handle a missing state.
 */
data class AlraViaVelteLioEntity(
    val status: VelteLioInfo.FenleVel?,
)
