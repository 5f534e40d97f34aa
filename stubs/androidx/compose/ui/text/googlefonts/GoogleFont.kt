// Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry serves here: nothing is
// downloaded; a Font names the device font of the same family, with the platform default as fallback.
package androidx.compose.ui.text.googlefonts

import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.FontWeight

class GoogleFont(val name: String) {
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.Normal,
): androidx.compose.ui.text.font.Font =
    androidx.compose.ui.text.font.Font(DeviceFontFamilyName(googleFont.name), weight)
