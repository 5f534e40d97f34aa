/*
 * Wraps an optional status value taken from VelteLioInfo.
 */
package charge.publicstatus

import bluetooth8.VelteLioInfo

data class AlraViaVelteLioEntity(
    val status: VelteLioInfo.FenleVel?,
)
