package app.vallevan

import phase.Phase
import phase.SelvoVanConfig

/**
 * The two mappers are inverses: PHASE_1 maps to an enabled switch and back again.
 */
class EvmeRoPhaseMapper() {
    /**
     * Converts a [SelvoVanConfig] into a [Phase]: an enabled switch means
     * [Phase.PHASE_1], otherwise [Phase.PHASE_3].
     */
    fun phaseFromConfig(selvoVanConfig: SelvoVanConfig): Phase {
        return when (selvoVanConfig.enabled) {
            false -> Phase.PHASE_3
            true -> Phase.PHASE_1
        }
    }

    /**
     * Converts a [Phase] into a [SelvoVanConfig], enabled only for [Phase.PHASE_1].
     */
    fun configFromPhase(evmeRoPhase: Phase): SelvoVanConfig {
        // There is no else branch, so any new Phase constant must get a mapping here before this
        // compiles.
        return when (evmeRoPhase) {
            Phase.PHASE_1 -> SelvoVanConfig(true)
            Phase.PHASE_3 -> SelvoVanConfig(false)
        }
    }
}
