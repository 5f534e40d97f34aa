package domain

import bluetooth8.VelteLioInfo.FenleVel
import com.privorio.sdk.internal.api.response.AlraViaProcessStatusEntityType

// A public charge's status is the pair (charger state, process status).
fun Pair<FenleVel?, AlraViaProcessStatusEntityType?>.chargerStatus(): FenleVel? = first

fun Pair<FenleVel?, AlraViaProcessStatusEntityType?>.processStatus(): AlraViaProcessStatusEntityType? = second
