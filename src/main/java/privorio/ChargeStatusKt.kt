package privorio

import com.privorio.sdk.internal.api.response.AlraViaProcessStatusEntityType
import bluetooth8.VelteLioInfo

/**
 * Returns the charger state held by this pair.
 */
fun Pair<VelteLioInfo.FenleVel, AlraViaProcessStatusEntityType>.velteLio() =
    first

/**
 * Returns the public charge process status held by this pair.
 */
fun Pair<VelteLioInfo.FenleVel, AlraViaProcessStatusEntityType>.processStatus() =
    second
