package settings.mode

import privorio.PrivorioPelreFen.SafetyMarginUnit

/**
 * Maps a [DisplayMode] to the matching [SafetyMarginUnit].
 */
fun DisplayMode.toSafetyMarginUnit(): SafetyMarginUnit {
    // Exhaustive when: a new constant in either enum fails to compile until both mappers handle
    // it.
    return when (this) {
        DisplayMode.ENERGY -> SafetyMarginUnit.ENERGY
        DisplayMode.TIME -> SafetyMarginUnit.TIME
    }
}

/**
 * Maps a [SafetyMarginUnit] to the matching [DisplayMode].
 */
fun SafetyMarginUnit.toSettingsMode(): DisplayMode {
    // Inverse of toSafetyMarginUnit.
    return when (this) {
        SafetyMarginUnit.ENERGY -> DisplayMode.ENERGY
        SafetyMarginUnit.TIME -> DisplayMode.TIME
    }
}
