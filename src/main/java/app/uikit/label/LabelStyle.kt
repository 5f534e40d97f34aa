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
     * Each object reads its typography once, on first access, and keeps that TextStyle.
     */
    object LabelStyleA : LabelStyle(PrivorioFonts.typography.a())

    object LabelStyleB : LabelStyle(PrivorioFonts.typography.b())

    object LabelStyleC : LabelStyle(PrivorioFonts.typography.c())

    object LabelStyleD : LabelStyle(PrivorioFonts.typography.d())

    object LabelStyleE : LabelStyle(PrivorioFonts.typography.e())

    object LabelStyleF : LabelStyle(PrivorioFonts.typography.f())

    object LabelStyleG : LabelStyle(PrivorioFonts.typography.g())

    object LabelStyleH : LabelStyle(PrivorioFonts.typography.h())

    object LabelStyleI : LabelStyle(PrivorioFonts.typography.i())

    object LabelStyleJ : LabelStyle(PrivorioFonts.typography.j())

    object LabelStyleK : LabelStyle(PrivorioFonts.typography.k())

    object LabelStyleL : LabelStyle(PrivorioFonts.typography.l())

    /**
     * From here the object letter and the typography function differ: N takes o(), O takes m(), M
     * takes n().
     */
    object LabelStyleN : LabelStyle(PrivorioFonts.typography.o())

    object LabelStyleO : LabelStyle(PrivorioFonts.typography.m())

    object LabelStyleM : LabelStyle(PrivorioFonts.typography.n())
}
