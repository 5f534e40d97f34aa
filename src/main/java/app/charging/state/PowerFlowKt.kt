/*
 * Maps a power flow to theme colors. The overall colors depend only on charging versus idle, and
 * the per-source colors color the grid and green branches. For an idle flow both branches use
 * FillPrimary.
 */
package app.charging.state

import app.theme.StateColor

/**
 * Used only by the two per-source mappers; the overall mappers below use color literals instead.
 */
private val primaryCategory = StateColor.FillInverse
private val secondaryCategory = StateColor.FillDisabled

fun PowerFlow.toPrimaryPowerCategory(): StateColor {
    return when (this) {
        is PowerFlow.Charging -> StateColor.FillInverse
        is PowerFlow.Idle -> StateColor.FillPrimary
    }
}

fun PowerFlow.toSecondaryPowerCategory(): StateColor {
    return when (this) {
        is PowerFlow.Charging -> StateColor.TextInverse
        is PowerFlow.Idle -> StateColor.TextPrimary
    }
}

/**
 * While charging, the grid branch uses FillDisabled only for GRID and FillInverse otherwise; for
 * example, GRID_AND_GREEN gives FillInverse.
 */
fun PowerFlow.toGridSourceCategory(): StateColor {
    return when (this) {
        is PowerFlow.Charging -> when (energySource) {
            EnergySource.GRID -> secondaryCategory
            EnergySource.GRID_AND_GREEN -> primaryCategory
            EnergySource.GREEN -> primaryCategory
        }
        is PowerFlow.Idle -> StateColor.FillPrimary
    }
}

/**
 * While charging, the green branch uses FillDisabled only for GREEN; GRID and GRID_AND_GREEN both
 * give FillInverse.
 */
fun PowerFlow.toGreenSourceCategory(): StateColor {
    return when (this) {
        is PowerFlow.Charging -> when (energySource) {
            EnergySource.GRID -> primaryCategory
            EnergySource.GRID_AND_GREEN -> primaryCategory
            EnergySource.GREEN -> secondaryCategory
        }
        is PowerFlow.Idle -> StateColor.FillPrimary
    }
}
