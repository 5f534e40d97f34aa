package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour of primary surfaces: screens and sheets.
 */
val SurfacePrimary: Color = White
