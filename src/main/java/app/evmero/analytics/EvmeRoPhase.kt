/*
 * Maps a Phase to the short label sent in analytics parameters.
 */
package app.evmero.analytics

import phase.Phase

fun Phase.toTrackingName() =
    when (this) {
        Phase.PHASE_1 -> "1phase"
        Phase.PHASE_3 -> "3phase"
    }
