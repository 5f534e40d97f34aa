/*
 * Assigns theme state colors to twelve ordinal screen slots, three per status in the order
 * success, error, info, warning, each as text link, then muted background, then fill on muted.
 */
package app.charger.screens

import app.theme.StateColor

object ScreenRegistry {
    val firstScreen = StateColor.TextLinkSuccess
    val secondScreen = StateColor.BackgroundSuccessMuted
    val thirdScreen = StateColor.FillSuccessOnMuted
    val fourthScreen = StateColor.TextLinkError
    val fifthScreen = StateColor.BackgroundErrorMuted
    val sixthScreen = StateColor.FillErrorOnMuted
    val seventhScreen = StateColor.TextLinkInfo
    val eighthScreen = StateColor.BackgroundInfoMuted
    val ninthScreen = StateColor.FillInfoOnMuted
    val tenthScreen = StateColor.TextLinkWarning
    val eleventhScreen = StateColor.BackgroundWarningMuted
    val twelfthScreen = StateColor.FillWarningOnMuted
}
