/*
 * A closed set of label colors, each pairing a numeric code with a color resource id. The code is
 * the value stored in XML attributes and matched by findById. The color resource is what LabelAtom
 * resolves and applies as the text color. The codes run without gaps from 1000 to 1028, one per
 * object.
 */
package com.privorio.uikit.atoms.atom_label

import res.ColorRes

/**
 * Codes must stay unique, because findById returns the first entry whose code matches.
 */
sealed class LabelColor(val code: Int, val colorRes: Int) {

    data object Primary : LabelColor(code = 1000, colorRes = ColorRes.Q)
    data object Secondary : LabelColor(code = 1001, colorRes = ColorRes.T)
    data object Foreground : LabelColor(code = 1002, colorRes = ColorRes.s)

    /**
     * Code 1003 is what LabelAtom uses when its color attribute is absent.
     */
    data object HighEmphasisOnBackground :
        LabelColor(
            code = 1003,
            colorRes = ColorRes.v
        )

    data object HighEmphasisOnBackgroundInverted :
        LabelColor(
            code = 1004,
            colorRes = ColorRes.w
        )

    data object HighEmphasisOnPrimary :
        LabelColor(
            code = 1005,
            colorRes = ColorRes.x
        )

    /**
     * This is also the fallback that findById returns for any code it does not find.
     */
    data object BodyOnBackground : LabelColor(code = 1006, colorRes = ColorRes.f)

    data object BodyOnBackgroundInverted :
        LabelColor(
            code = 1007,
            colorRes = ColorRes.g
        )

    data object BodyOnPrimary : LabelColor(code = 1008, colorRes = ColorRes.h)

    data object PlaceholderOnBackground :
        LabelColor(
            code = 1009,
            colorRes = ColorRes.N
        )

    data object PlaceholderOnBackgroundInverted :
        LabelColor(
            code = 1010,
            colorRes = ColorRes.O
        )

    data object PlaceholderOnPrimary : LabelColor(code = 1011, colorRes = ColorRes.P)

    data object DisabledOnBackground : LabelColor(code = 1012, colorRes = ColorRes.i)
    data object DisabledOnBackgroundInverted : LabelColor(code = 1013, colorRes = ColorRes.j)
    data object DisabledOnPrimary : LabelColor(code = 1014, colorRes = ColorRes.k)
    data object NeutralOnBackground : LabelColor(code = 1015, colorRes = ColorRes.K)

    data object NeutralOnBackgroundInverted : LabelColor(code = 1016, colorRes = ColorRes.L)
    data object NeutralOnPrimary : LabelColor(code = 1017, colorRes = ColorRes.M)
    data object Error : LabelColor(code = 1018, colorRes = ColorRes.o)
    data object Warning : LabelColor(code = 1019, colorRes = ColorRes.n0)
    data object Validation : LabelColor(code = 1020, colorRes = ColorRes.m0)

    data object EnergyGreenOnBackground : LabelColor(code = 1021, colorRes = ColorRes.m)

    data object EnergyGridOnBackground : LabelColor(code = 1022, colorRes = ColorRes.n)

    data object EnergyDischargeOnBackground : LabelColor(code = 1023, colorRes = ColorRes.l)
    /**
     * The only entry that points at the platform's own white color rather than the ColorRes table.
     */
    data object White : LabelColor(code = 1024, colorRes = android.R.color.white)
    data object TextPrimary : LabelColor(code = 1025, colorRes = ColorRes.k0)

    data object FillDischarging : LabelColor(code = 1026, colorRes = ColorRes.q)
    data object TextPrimaryMuted : LabelColor(code = 1027, colorRes = ColorRes.l0)
    /**
     * A new object must also be added to ALL_COLORS, or findById will map its code to
     * BodyOnBackground.
     */
    data object TextHighlight : LabelColor(code = 1028, colorRes = ColorRes.j0)
}
