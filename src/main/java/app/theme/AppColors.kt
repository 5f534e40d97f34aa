/*
 * Gives StateColor tokens the names screens use, plus a few raw Color values. Several names point
 * at the same token, so changing a StateColor changes every name that aliases it.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the design system grouped by where screens use them, mostly as [app.theme.StateColor] tokens.
 */
object AppColors {
    /**
     * app.theme.StateColor is written out in full because the nested AppColors.StateColor object
     * would otherwise shadow it inside this object.
     */
    val Primary = app.theme.StateColor.FillPrimary

    val Surface = app.theme.StateColor.Surface

    val SurfacePrimary = app.theme.StateColor.SurfacePrimary

    val ScreenBackground = app.theme.StateColor.Background

    val BottomBarBackground = app.theme.StateColor.SurfacePrimary

    val DividerBackground = app.theme.StateColor.Divider

    object StateColor {
        val SurfacePrimary = app.theme.StateColor.SurfacePrimary
    }

    object Accent {
        val Default = app.theme.StateColor.Accent
    }

    object Background {
        val Default = app.theme.StateColor.Background

        @get:JvmName("getDefaultToken")
        val DEFAULT = app.theme.StateColor.Background

        /**
         * color and primary are raw White values rather than tokens, unlike Default and DEFAULT.
         */
        val color: Color = White

        val primary: Color = White
    }

    object Border {
        val divider: Color = Gray6
    }

    object Loading {
        val indicator = app.theme.StateColor.FillHighlight
    }

    object Brand {
        val primary: Color = Green2
    }
}
