package solvelia

/**
 * A charger's electrical configuration as the ids of its phase, voltage and frequency options.
 */
interface SolveLia {
    val phaseId: Int
    val voltageId: Int
    val frequencyId: Int
}
