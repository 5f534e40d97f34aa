/*
 * Provides the Inter font family two ways, from bundled font resources and as a downloadable font,
 * plus getters for the text styles. PrivorioTypography chooses one family per style.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.GoogleFont

/**
 * Each read builds a new PrivorioTypography instance.
 */
val typography get() = PrivorioTypography()

/**
 * Delegates to the top-level getter, so it also returns a fresh PrivorioTypography on every read.
 */
object PrivorioFonts { val typography get() = app.theme.typography }

val fontFamilyLocal = FontFamily(
    Font(
        R.font.inter_regular,
        FontWeight.Normal
    ),
    Font(
        R.font.inter_medium,
        FontWeight.Medium
    ),
    Font(
        R.font.inter_bold,
        FontWeight.Bold
    )
)

private val fontProvider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage = "com.google.android.gms",
    certificates = R.array.com_google_android_gms_fonts_certs
)

private val googleFont = GoogleFont(
    name = "Inter"
)

/**
 * Fetched through the Play services font provider and checked against the listed certificates; the
 * first entry takes the default Normal weight.
 */
val fontFamilyGoogle = FontFamily(
    androidx.compose.ui.text.googlefonts.Font(googleFont, fontProvider),
    androidx.compose.ui.text.googlefonts.Font(googleFont, fontProvider, FontWeight.Medium),
    androidx.compose.ui.text.googlefonts.Font(googleFont, fontProvider, FontWeight.Bold)
)
