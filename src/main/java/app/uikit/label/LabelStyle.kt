/*
 * Binds each singleton LabelStyle to one TextStyle taken from PrivorioFonts.typography, and the
 * companion getters let callers pick those same singletons by role. LabelAtom reads textStyle,
 * then may override line height or font size on a copy, so the stored style stays as defined here.
 * Because the class is sealed, a when over LabelStyle can cover every case.
 */
package app.uikit.label

import app.theme.PrivorioFonts
import androidx.compose.ui.text.TextStyle

/**
 * Sealed class used to determine the style of a `LabelAtom`.
 *
 *
 * @property textStyle Text style applied to the label
 */
sealed class LabelStyle(val textStyle: TextStyle) {
    /**
     * Each object's TextStyle is read from typography once, when the object is first initialized,
     * not on every access.
     */
    object LabelStyleA : LabelStyle(PrivorioFonts.typography.titleLarge)

    object LabelStyleB : LabelStyle(PrivorioFonts.typography.titleMedium)

    object LabelStyleC : LabelStyle(PrivorioFonts.typography.headlineSmall)

    object LabelStyleD : LabelStyle(PrivorioFonts.typography.titleSmall)

    /**
     * Body1 and PowerValue both return this object, so editing it restyles both roles.
     */
    object LabelStyleE : LabelStyle(PrivorioFonts.typography.bodyLarge)

    object LabelStyleF : LabelStyle(PrivorioFonts.typography.bodyMedium)

    /**
     * FieldLabel, SliderLabel and Button all resolve here.
     */
    object LabelStyleG : LabelStyle(PrivorioFonts.typography.labelLarge)

    /**
     * Shared by SliderValue, Emphasized, Action and Status.
     */
    object LabelStyleH : LabelStyle(PrivorioFonts.typography.labelLargeEmphasis)

    object LabelStyleI : LabelStyle(PrivorioFonts.typography.labelLargeMuted)

    /**
     * The most shared style: Description, Detail, Body4, Version8, PowerUnit and Small all return
     * this object.
     */
    object LabelStyleJ : LabelStyle(PrivorioFonts.typography.bodySmall)

    object LabelStyleK : LabelStyle(PrivorioFonts.typography.bodySmallEmphasis)

    object LabelStyleL : LabelStyle(PrivorioFonts.typography.bodySmallMuted)

    /**
     * From here the object letter and the typography function differ: N takes captionSmallMuted, O takes
     * captionLarge, M takes captionSmall.
     */
    object LabelStyleN : LabelStyle(PrivorioFonts.typography.captionSmallMuted)

    object LabelStyleO : LabelStyle(PrivorioFonts.typography.captionLarge)

    /**
     * Caption and Badge resolve to this object, not to LabelStyleN.
     */
    object LabelStyleM : LabelStyle(PrivorioFonts.typography.captionSmall)

    /** The names most callers use for the styles above. */
    companion object {
        /**
         * Getters return the existing singleton, so an alias compares equal to its object; for
         * example, Title == LabelStyleB is true.
         */
        val Title: LabelStyle get() = LabelStyleB
        /**
         * Heading and Headline name one style; VerySmallHeadline5 and TitleLight resolve to the
         * same LabelStyleC.
         */
        val Heading: LabelStyle get() = LabelStyleC
        val Headline: LabelStyle get() = LabelStyleC
        val Subtitle: LabelStyle get() = LabelStyleD
        val Body: LabelStyle get() = LabelStyleF
        val Description: LabelStyle get() = LabelStyleJ
        val Caption: LabelStyle get() = LabelStyleM
        val Detail: LabelStyle get() = LabelStyleJ
        val Body1: LabelStyle get() = LabelStyleE
        val Body4: LabelStyle get() = LabelStyleJ
        val SectionTitle: LabelStyle get() = LabelStyleD
        val ListItem: LabelStyle get() = LabelStyleF
        val Version8: LabelStyle get() = LabelStyleJ
        val FieldLabel: LabelStyle get() = LabelStyleG
        val SliderValue: LabelStyle get() = LabelStyleH
        val SliderLabel: LabelStyle get() = LabelStyleG
        val SliderHint: LabelStyle get() = LabelStyleI
        val MediumSubtitle1: LabelStyle get() = LabelStyleB
        val VerySmallHeadline5: LabelStyle get() = LabelStyleC
        val Emphasized: LabelStyle get() = LabelStyleH
        val Action: LabelStyle get() = LabelStyleH
        val Button: LabelStyle get() = LabelStyleG
        val Status: LabelStyle get() = LabelStyleH
        /**
         * Value, TotalPowerValue, Title and MediumSubtitle1 all share LabelStyleB.
         */
        val Value: LabelStyle get() = LabelStyleB
        val PowerValue: LabelStyle get() = LabelStyleE
        val TotalPowerValue: LabelStyle get() = LabelStyleB
        val PowerUnit: LabelStyle get() = LabelStyleJ
        val Badge: LabelStyle get() = LabelStyleM
        val TitleLight: LabelStyle get() = LabelStyleC
        /**
         * No alias here points to LabelStyleA, K, L, N or O, so those are only reachable by object
         * name.
         */
        val Small: LabelStyle get() = LabelStyleJ
    }
}
