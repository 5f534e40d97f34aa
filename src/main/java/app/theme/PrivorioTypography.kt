/*
 * Holds the text styles as properties of one class. Styles through bodyMedium use the bundled
 * fonts, and the label, bodySmall and caption styles use the downloadable family. Variants made
 * with copy keep the base size and line height and change only the weight.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PrivorioTypography {
    val titleLarge = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.Medium,
        fontSize = 28.sp,
        lineHeight = 32.sp
    )

    val titleMedium = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.Medium,
        fontSize = 24.sp,
        lineHeight = 28.sp
    )

    /**
     * Line height equals font size here (24.sp), whereas the other base styles add 4 to 8 sp.
     */
    val headlineSmall = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        lineHeight = 24.sp
    )

    val titleSmall = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        lineHeight = 28.sp
    )

    val bodyLarge = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        lineHeight = 24.sp
    )

    /**
     * Matches bodySmall in weight, size and line height; only the font family differs.
     */
    val bodyMedium = TextStyle(
        fontFamily = fontFamilyLocal,
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp,
        lineHeight = 24.sp
    )

    val labelLarge = TextStyle(
        fontFamily = fontFamilyGoogle,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

    /**
     * Example: 14.sp on 20.sp like labelLarge, but Medium instead of SemiBold.
     */
    val labelLargeEmphasis = labelLarge.copy(
        fontWeight = FontWeight.Medium
    )

    val labelLargeMuted = labelLarge.copy(
        fontWeight = FontWeight.Normal
    )

    val bodySmall = TextStyle(
        fontFamily = fontFamilyGoogle,
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp,
        lineHeight = 24.sp
    )

    val bodySmallEmphasis = bodySmall.copy(
        fontWeight = FontWeight.Medium
    )

    val bodySmallMuted = bodySmall.copy(
        fontWeight = FontWeight.Normal
    )

    val captionLarge = TextStyle(
        fontFamily = fontFamilyGoogle,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

    val captionSmall = TextStyle(
        fontFamily = fontFamilyGoogle,
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

    val captionSmallMuted = captionSmall.copy(
        fontWeight = FontWeight.Normal
    )

    /**
     * Same instance as captionSmall, not a copy; TextStyle is immutable, so the two never differ.
     */
    val badge = captionSmall
}
