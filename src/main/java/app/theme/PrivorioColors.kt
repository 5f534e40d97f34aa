/*
 * Defines the app palette as top-level Compose colors, grouped by hue in numbered shades. Purple4
 * is private, so only this file can reference it.
 */
@file:Suppress("unused")

package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Color.Unspecified means no color given, letting Compose components apply their own default.
 */
val UnspecifiedColor = Color.Unspecified
val Blue1 = Color(0xFF192538)
val Blue2 = Color(0xFF2A394F)
val Blue3 = Color(0xFF1E437B)
val Blue4 = Color(0xFF518DF7)
val Blue5 = Color(0xFFC3D8F7)
val Blue6 = Color(0xFFEBF1FA)
val Gray1 = Color(0xFF202124)
val Gray2 = Color(0xFF484A51)
val Gray3 = Color(0xFF626467)
val Gray4 = Color(0xFF808080)
val Gray5 = Color(0xFFB3B3B3)
val Gray6 = Color(0xFFE5E5E5)
val Gray7 = Color(0xFFF3F3F3)
val Green1 = Color(0xFF085D52)
val Green2 = Color(0xFF078272)
val Green3 = Color(0xFF009B86)
val Green4 = Color(0xFF61D1C0)
val Green5 = Color(0xFFB4E5DD)
val Green6 = Color(0xFFECF5F4)
val Purple1 = Color(0xFF431939)
val Purple2 = Color(0xFF652A56)
val Purple3 = Color(0xFFD147AE)
private val Purple4 = Color(0xFFEFCDE6)
val Red1 = Color(0xFF9B1F20)
val Red2 = Color(0xFFB03D3E)
val Red3 = Color(0xFFDD3B3B)
val Red4 = Color(0xFFFAF0F0)
val Red5 = Color(0xFFF0EEEE)
val White = Color(0xFFFFFFFF)
val Yellow1 = Color(0xFFB98300)
val Yellow2 = Color(0xFFD69B2E)
val Yellow3 = Color(0xFFF2BC40)
val Yellow4 = Color(0xFFFAF4E8)
