/*
 * Maps numeric codes back to LabelColor objects by scanning a hand-kept list in order.
 */
package com.privorio.uikit.atoms.atom_label

/**
 * Each LabelColor object appears here once. An object left out could never be found by its code.
 */
private val ALL_COLORS = listOf(
    LabelColor.Primary,
    LabelColor.Secondary,
    LabelColor.Foreground,
    LabelColor.HighEmphasisOnBackground,
    LabelColor.HighEmphasisOnBackgroundInverted,
    LabelColor.HighEmphasisOnPrimary,
    LabelColor.BodyOnBackground,
    LabelColor.BodyOnBackgroundInverted,
    LabelColor.BodyOnPrimary,
    LabelColor.PlaceholderOnBackground,
    LabelColor.PlaceholderOnBackgroundInverted,
    LabelColor.PlaceholderOnPrimary,
    LabelColor.DisabledOnBackground,
    LabelColor.DisabledOnBackgroundInverted,
    LabelColor.DisabledOnPrimary,
    LabelColor.NeutralOnBackground,
    LabelColor.NeutralOnBackgroundInverted,
    LabelColor.NeutralOnPrimary,
    LabelColor.Error,
    LabelColor.Warning,
    LabelColor.Validation,
    LabelColor.EnergyGreenOnBackground,
    LabelColor.EnergyGridOnBackground,
    LabelColor.EnergyDischargeOnBackground,
    LabelColor.White,
    LabelColor.TextPrimary,
    LabelColor.FillDischarging,
    LabelColor.TextPrimaryMuted,
    LabelColor.TextHighlight
)

// Unknown codes fall back to BodyOnBackground.
fun findById(id: Int): LabelColor {
    // The 29 entries are scanned linearly until the first code match, so findById(1000) stops at
    // Primary right away.
    return ALL_COLORS.firstOrNull { it.code == id } ?: LabelColor.BodyOnBackground
}
