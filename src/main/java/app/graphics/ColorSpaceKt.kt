/*
 * Converts color spaces between Compose and the platform ColorSpace. Named spaces are matched
 * first, by equality on the Compose side and by id on the platform side, and map to their
 * counterparts. Other RGB spaces are rebuilt field by field, and anything else falls back to sRGB.
 * The private helpers let a rebuilt Compose space call the platform space's transfer functions.
 */
package app.graphics

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpace as GraphicsColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces as NamedColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb as RgbColorSpace
import androidx.compose.ui.graphics.colorspace.TransferParameters as RgbTransferParameters
import androidx.compose.ui.graphics.colorspace.WhitePoint as WhitePointCoordinates

/**
 * Converts a [GraphicsColorSpace] to an Android [ColorSpace].
 */
fun GraphicsColorSpace.toAndroidColorSpace(): ColorSpace {
    return when {
        this == NamedColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
        this == NamedColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
        this == NamedColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
        this == NamedColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        this == NamedColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
        this == NamedColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
        this == NamedColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
        this == NamedColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        this == NamedColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
        this == NamedColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        this == NamedColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        this == NamedColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        this == NamedColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        this == NamedColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
        this == NamedColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        this == NamedColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
        // An RGB space not named above is rebuilt from its name, primaries and white point, plus
        // either its parametric or its functional transfer curve. Non-RGB spaces not named above
        // reach the sRGB fallback.
        this is RgbColorSpace -> {
            // The white point is passed as XYZ values rather than as xy chromaticity.
            val wp = whitePoint.toXyz()
            // The platform constructor takes gamma as its last argument, so gamma moves from the
            // front of Compose's field order to the end here.
            val tp = transferParameters?.let {
                ColorSpace.Rgb.TransferParameters(
                    it.a,
                    it.b,
                    it.c,
                    it.d,
                    it.e,
                    it.f,
                    it.gamma,
                )
            }

            if (tp != null) {
                ColorSpace.Rgb(
                    name,
                    primaries,
                    wp,
                    tp,
                )
            } else {
                // Without parameters, the curves are wrapped as lambdas. The range of component 0
                // serves as the single min and max that this platform constructor accepts.
                ColorSpace.Rgb(
                    name,
                    primaries,
                    wp,
                    { oetf(it).toDouble() },
                    { eotf(it).toDouble() },
                    getMinValue(0),
                    getMaxValue(0)
                )
            }
        }

        else -> ColorSpace.get(ColorSpace.Named.SRGB)
    }
}

/**
 * Converts an Android [ColorSpace] to a [GraphicsColorSpace].
 */
fun ColorSpace.fromAndroidColorSpace(): GraphicsColorSpace {
    // Platform named spaces report an id equal to their ordinal in ColorSpace.Named, and these
    // branches compare against that. Spaces built with a public constructor have a negative id and
    // go to the else branch.
    return when (id) {
        ColorSpace.Named.SRGB.ordinal -> NamedColorSpaces.Srgb
        ColorSpace.Named.ACES.ordinal -> NamedColorSpaces.Aces
        ColorSpace.Named.ACESCG.ordinal -> NamedColorSpaces.Acescg
        ColorSpace.Named.ADOBE_RGB.ordinal -> NamedColorSpaces.AdobeRgb
        ColorSpace.Named.BT2020.ordinal -> NamedColorSpaces.Bt2020
        ColorSpace.Named.BT709.ordinal -> NamedColorSpaces.Bt709
        ColorSpace.Named.CIE_LAB.ordinal -> NamedColorSpaces.CieLab
        ColorSpace.Named.CIE_XYZ.ordinal -> NamedColorSpaces.CieXyz
        ColorSpace.Named.DCI_P3.ordinal -> NamedColorSpaces.DciP3
        ColorSpace.Named.DISPLAY_P3.ordinal -> NamedColorSpaces.DisplayP3
        ColorSpace.Named.EXTENDED_SRGB.ordinal -> NamedColorSpaces.ExtendedSrgb
        ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> NamedColorSpaces.LinearExtendedSrgb
        ColorSpace.Named.LINEAR_SRGB.ordinal -> NamedColorSpaces.LinearSrgb
        ColorSpace.Named.NTSC_1953.ordinal -> NamedColorSpaces.Ntsc1953
        ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> NamedColorSpaces.ProPhotoRgb
        ColorSpace.Named.SMPTE_C.ordinal -> NamedColorSpaces.SmpteC
        else -> if (this is ColorSpace.Rgb) {
            // The rebuilt space keeps the platform space's id and copies its transform, the range
            // of component 0 and, when present, its transfer parameters.
            RgbColorSpace(
                name = name,
                primaries = primaries,
                whitePoint = whitePoint.let { whitePoint ->
                    if (whitePoint.size == 3) {
                        // A three-value white point goes to the three-argument constructor and a
                        // two-value one to the xy form. An array of any other size takes the
                        // two-argument path using its first two values.
                        WhitePointCoordinates(whitePoint[0], whitePoint[1], whitePoint[2])
                    } else {
                        WhitePointCoordinates(whitePoint[0], whitePoint[1])
                    }
                },
                transform = transform,
                oetf = { applyOetf(this@fromAndroidColorSpace, it) },
                eotf = { applyEotf(this@fromAndroidColorSpace, it) },
                min = getMinValue(0),
                max = getMaxValue(0),
                transferParameters = transferParameters?.let {
                    // Named arguments take gamma from the platform's g field, reversing the
                    // reordering done in toAndroidColorSpace.
                    RgbTransferParameters(
                        gamma = it.g,
                        a = it.a,
                        b = it.b,
                        c = it.c,
                        d = it.d,
                        e = it.e,
                        f = it.f,
                    )
                },
                id = id
            )
        } else {
            // Non-RGB spaces without a listed id become sRGB, so their own color model is not
            // kept.
            NamedColorSpaces.Srgb
        }
    }
}

/**
 * Apply OETF (Opto-Electronic Transfer Function) to a [v] value in the given [space].
 */
private fun applyOetf(space: ColorSpace, v: Double): Double {
    // The cast holds for the calls in fromAndroidColorSpace, which pass a space already checked as
    // ColorSpace.Rgb. Passing any other space throws ClassCastException.
    return (space as ColorSpace.Rgb).oetf.applyAsDouble(v)
}

/**
 * Apply EOTF (Electro-Optical Transfer Function) to a [v] value in the given [space].
 */
private fun applyEotf(space: ColorSpace, v: Double): Double {
    // Uses the same cast as applyOetf, applied to the electro-optical curve.
    return (space as ColorSpace.Rgb).eotf.applyAsDouble(v)
}
