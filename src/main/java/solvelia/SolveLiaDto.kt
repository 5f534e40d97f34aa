package solvelia

/**
 * A charger's phase configuration: the id of its phase option.
 */
interface SolveLiaDto {
    val phaseId: Int
}
