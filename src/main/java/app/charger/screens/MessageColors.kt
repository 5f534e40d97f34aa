/*
 * Groups theme state colors into sets of icon, action and background, one set per message type:
 * default (neutral), primary (info), secondary (warning) and accent (success).
 */
package app.charger.screens

import app.theme.StateColor

/**
 * The icon, action and background colors of each message type.
 */
object MessageColors {
    /**
     * The default set uses neutral tones: the primary icon, the primary fill and the secondary
     * background, with no status tone.
     */
    val defaultIconColor = StateColor.IconPrimary
    val defaultActionColor = StateColor.FillPrimary
    val defaultBackgroundColor = StateColor.BackgroundSecondary

    val primaryIconColor = StateColor.FillInfoOnMuted
    val primaryActionColor = StateColor.TextLinkInfo
    val primaryBackgroundColor = StateColor.BackgroundInfoMuted

    val secondaryIconColor = StateColor.FillWarningOnMuted
    val secondaryActionColor = StateColor.TextLinkWarning
    val secondaryBackgroundColor = StateColor.BackgroundWarningMuted

    val accentIconColor = StateColor.FillSuccessOnMuted
    val accentActionColor = StateColor.TextLinkSuccess
    val accentBackgroundColor = StateColor.BackgroundSuccessMuted
}
