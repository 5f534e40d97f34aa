/*
 * Converts between Compose blend modes and the platform's BlendMode and PorterDuff.Mode. The two
 * BlendMode conversions pair the same 29 modes in each direction, so a listed mode survives a
 * round trip. Anything unlisted becomes source-over. The PorterDuff conversion covers only 18
 * Compose modes and maps the rest to SRC_OVER.
 */
package app.graphics

import android.graphics.BlendMode
import android.graphics.PorterDuff
import androidx.compose.ui.graphics.BlendMode as BlendingMode

/**
 * A when without a subject compares with == and checks each listed mode in turn. A Compose value
 * that matches none of the 29 branches falls through to SRC_OVER instead of failing, so callers
 * cannot tell an unknown mode from a real source-over.
 */
fun BlendingMode.toBlendMode(): BlendMode {
    return when {
        this == BlendingMode.Clear -> BlendMode.CLEAR
        this == BlendingMode.Src -> BlendMode.SRC
        this == BlendingMode.Dst -> BlendMode.DST
        this == BlendingMode.SrcOver -> BlendMode.SRC_OVER
        this == BlendingMode.DstOver -> BlendMode.DST_OVER
        this == BlendingMode.SrcIn -> BlendMode.SRC_IN
        this == BlendingMode.DstIn -> BlendMode.DST_IN
        this == BlendingMode.SrcOut -> BlendMode.SRC_OUT
        this == BlendingMode.DstOut -> BlendMode.DST_OUT
        this == BlendingMode.SrcAtop -> BlendMode.SRC_ATOP
        this == BlendingMode.DstAtop -> BlendMode.DST_ATOP
        this == BlendingMode.Xor -> BlendMode.XOR
        this == BlendingMode.Plus -> BlendMode.PLUS
        this == BlendingMode.Modulate -> BlendMode.MODULATE
        this == BlendingMode.Screen -> BlendMode.SCREEN
        this == BlendingMode.Overlay -> BlendMode.OVERLAY
        this == BlendingMode.Darken -> BlendMode.DARKEN
        this == BlendingMode.Lighten -> BlendMode.LIGHTEN
        this == BlendingMode.ColorDodge -> BlendMode.COLOR_DODGE
        this == BlendingMode.ColorBurn -> BlendMode.COLOR_BURN
        this == BlendingMode.Hardlight -> BlendMode.HARD_LIGHT
        this == BlendingMode.Softlight -> BlendMode.SOFT_LIGHT
        this == BlendingMode.Difference -> BlendMode.DIFFERENCE
        this == BlendingMode.Exclusion -> BlendMode.EXCLUSION
        this == BlendingMode.Multiply -> BlendMode.MULTIPLY
        this == BlendingMode.Hue -> BlendMode.HUE
        this == BlendingMode.Saturation -> BlendMode.SATURATION
        this == BlendingMode.Color -> BlendMode.COLOR
        this == BlendingMode.Luminosity -> BlendMode.LUMINOSITY
        else -> BlendMode.SRC_OVER
    }
}

/**
 * Reverses toBlendMode branch for branch, for example HARD_LIGHT back to Hardlight. Any platform
 * value not listed also yields SrcOver, which matches the fallback of the forward conversion.
 */
fun BlendMode.toBlendModeId(): BlendingMode {
    return when (this) {
        BlendMode.CLEAR -> BlendingMode.Clear
        BlendMode.SRC -> BlendingMode.Src
        BlendMode.DST -> BlendingMode.Dst
        BlendMode.SRC_OVER -> BlendingMode.SrcOver
        BlendMode.DST_OVER -> BlendingMode.DstOver
        BlendMode.SRC_IN -> BlendingMode.SrcIn
        BlendMode.DST_IN -> BlendingMode.DstIn
        BlendMode.SRC_OUT -> BlendingMode.SrcOut
        BlendMode.DST_OUT -> BlendingMode.DstOut
        BlendMode.SRC_ATOP -> BlendingMode.SrcAtop
        BlendMode.DST_ATOP -> BlendingMode.DstAtop
        BlendMode.XOR -> BlendingMode.Xor
        BlendMode.PLUS -> BlendingMode.Plus
        BlendMode.MODULATE -> BlendingMode.Modulate
        BlendMode.SCREEN -> BlendingMode.Screen
        BlendMode.OVERLAY -> BlendingMode.Overlay
        BlendMode.DARKEN -> BlendingMode.Darken
        BlendMode.LIGHTEN -> BlendingMode.Lighten
        BlendMode.COLOR_DODGE -> BlendingMode.ColorDodge
        BlendMode.COLOR_BURN -> BlendingMode.ColorBurn
        BlendMode.HARD_LIGHT -> BlendingMode.Hardlight
        BlendMode.SOFT_LIGHT -> BlendingMode.Softlight
        BlendMode.DIFFERENCE -> BlendingMode.Difference
        BlendMode.EXCLUSION -> BlendingMode.Exclusion
        BlendMode.MULTIPLY -> BlendingMode.Multiply
        BlendMode.HUE -> BlendingMode.Hue
        BlendMode.SATURATION -> BlendingMode.Saturation
        BlendMode.COLOR -> BlendingMode.Color
        BlendMode.LUMINOSITY -> BlendingMode.Luminosity
        else -> BlendingMode.SrcOver
    }
}

/**
 * Multiply, ColorDodge, ColorBurn, Hardlight, Softlight, Difference, Exclusion, Hue, Saturation,
 * Color and Luminosity have no branch here, so they reach else and draw as SRC_OVER. For example,
 * Compose Multiply yields SRC_OVER, not PorterDuff MULTIPLY.
 */
fun BlendingMode.toPorterDuffMode(): PorterDuff.Mode {
    return when {
        this == BlendingMode.Clear -> PorterDuff.Mode.CLEAR
        this == BlendingMode.Src -> PorterDuff.Mode.SRC
        this == BlendingMode.Dst -> PorterDuff.Mode.DST
        this == BlendingMode.SrcOver -> PorterDuff.Mode.SRC_OVER
        this == BlendingMode.DstOver -> PorterDuff.Mode.DST_OVER
        this == BlendingMode.SrcIn -> PorterDuff.Mode.SRC_IN
        this == BlendingMode.DstIn -> PorterDuff.Mode.DST_IN
        this == BlendingMode.SrcOut -> PorterDuff.Mode.SRC_OUT
        this == BlendingMode.DstOut -> PorterDuff.Mode.DST_OUT
        this == BlendingMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
        this == BlendingMode.DstAtop -> PorterDuff.Mode.DST_ATOP
        this == BlendingMode.Xor -> PorterDuff.Mode.XOR
        // Plus pairs with the PorterDuff mode named ADD, because the two APIs use different names
        // for this mode.
        this == BlendingMode.Plus -> PorterDuff.Mode.ADD
        this == BlendingMode.Screen -> PorterDuff.Mode.SCREEN
        this == BlendingMode.Overlay -> PorterDuff.Mode.OVERLAY
        this == BlendingMode.Darken -> PorterDuff.Mode.DARKEN
        this == BlendingMode.Lighten -> PorterDuff.Mode.LIGHTEN
        // Modulate, not Multiply, is the mode paired with PorterDuff MULTIPLY, so changing this
        // pairing changes how Modulate draws on this path.
        this == BlendingMode.Modulate -> PorterDuff.Mode.MULTIPLY
        else -> PorterDuff.Mode.SRC_OVER
    }
}
