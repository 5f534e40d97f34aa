/*
 * Maps each button style to the theme colors it uses in its normal, pressed and disabled states,
 * and to a ripple theme for touch feedback. colorsFor builds the color set and lets callers
 * replace the normal and pressed content colors. getIconColors picks one of three imported ripple
 * themes. Both branch exhaustively over the sealed ButtonStyle, so a new style needs a branch in
 * each. The only shared state is one fixed fallback color set.
 */
@file:Suppress("DEPRECATION_ERROR")
package molecule.button

import app.theme.PrivorioRippleThemeForDarkThings as RippleThemeForDarkThings
import app.theme.PrivorioRippleThemeForLightThings as RippleThemeForLightThings
import app.theme.PrivorioRippleTransparentTheme as RippleTransparentTheme
import app.theme.StateColor
import androidx.compose.material.ripple.RippleTheme

object ButtonColorsProvider {

    /**
     * All-transparent colors shared by both social styles; strokeDisabledColor keeps its null
     * default.
     */
    private val defaultColors = ButtonMoleculeColors(
        backgroundColor = StateColor.Transparent,
        backgroundPressedColor = StateColor.Transparent,
        backgroundDisabledColor = StateColor.Transparent,
        contentColor = StateColor.Transparent,
        contentDisabledColor = StateColor.Transparent,
        contentPressed = StateColor.Transparent,
    )

    /**
     * Overrides replace only contentColor and contentPressed, and the disabled content color is
     * TextDisabled in every branch that builds colors. For example, Primary with overrideTextColor
     * = X and no pressed override gives content X and pressed TextInverse.
     */
    fun colorsFor(
        style: ButtonStyle,
        overrideTextColor: StateColor? = null,
        overrideTextPressedColor: StateColor? = null,
    ): ButtonMoleculeColors {
        // No else branch is needed because every ButtonStyle subtype is listed.
        return when (style) {
            // Primary, Tertiary and Destructive set strokeDisabledColor; the other branches leave
            // it null.
            ButtonStyle.Primary -> ButtonMoleculeColors(
                backgroundColor = StateColor.BackgroundPrimary,
                backgroundPressedColor = StateColor.BackgroundPrimaryTapped,
                backgroundDisabledColor = StateColor.BackgroundDisabled,
                contentColor = overrideTextColor ?: StateColor.TextInverse,
                contentDisabledColor = StateColor.TextDisabled,
                contentPressed = overrideTextPressedColor ?: StateColor.TextInverse,
                strokeDisabledColor = StateColor.StrokeDisabled,
            )
            // The normal and disabled backgrounds share one color; only the pressed background
            // differs.
            ButtonStyle.Secondary -> {
                val bg = StateColor.BackgroundInverse
                ButtonMoleculeColors(
                    backgroundColor = bg,
                    backgroundPressedColor = StateColor.BackgroundSecondaryTapped,
                    backgroundDisabledColor = bg,
                    contentColor = overrideTextColor ?: StateColor.TextPrimary,
                    contentDisabledColor = StateColor.TextDisabled,
                    contentPressed = overrideTextPressedColor ?: StateColor.TextSecondary,
                )
            }
            // The disabled background here differs from the normal one, and so does the disabled
            // stroke.
            ButtonStyle.Tertiary -> ButtonMoleculeColors(
                backgroundColor = StateColor.BackgroundSecondary,
                backgroundPressedColor = StateColor.BackgroundTertiaryTapped,
                backgroundDisabledColor = StateColor.BackgroundInverse,
                contentColor = overrideTextColor ?: StateColor.TextPrimary,
                contentDisabledColor = StateColor.TextDisabled,
                contentPressed = overrideTextPressedColor ?: StateColor.TextPrimary,
                strokeDisabledColor = StateColor.StrokeSecondary,
            )
            // Both social styles return the shared fallback, so any overrides passed in are
            // ignored.
            ButtonStyle.SocialApple -> defaultColors
            ButtonStyle.SocialGoogle -> defaultColors
            // The background stays transparent in every state, so only the content color signals a
            // press.
            ButtonStyle.Ghost -> {
                val bg = StateColor.Transparent
                ButtonMoleculeColors(
                    backgroundColor = bg,
                    backgroundPressedColor = bg,
                    backgroundDisabledColor = bg,
                    contentColor = overrideTextColor ?: StateColor.TextPrimary,
                    contentDisabledColor = StateColor.TextDisabled,
                    contentPressed = overrideTextPressedColor ?: StateColor.TextSecondary,
                )
            }
            // The background never changes. Without an override, pressed content falls back to
            // TextDisabled.
            ButtonStyle.Inverse -> {
                val bg = StateColor.BackgroundNeutral
                ButtonMoleculeColors(
                    backgroundColor = bg,
                    backgroundPressedColor = bg,
                    backgroundDisabledColor = bg,
                    contentColor = overrideTextColor ?: StateColor.TextInverse,
                    contentDisabledColor = StateColor.TextDisabled,
                    contentPressed = overrideTextPressedColor ?: StateColor.TextDisabled,
                )
            }
            // Destructive mirrors Primary's content, disabled and stroke colors on an error
            // background.
            ButtonStyle.Destructive -> ButtonMoleculeColors(
                backgroundColor = StateColor.FillErrorOnMuted,
                backgroundPressedColor = StateColor.BackgroundErrorTapped,
                backgroundDisabledColor = StateColor.BackgroundDisabled,
                contentColor = overrideTextColor ?: StateColor.TextInverse,
                contentDisabledColor = StateColor.TextDisabled,
                contentPressed = overrideTextPressedColor ?: StateColor.TextInverse,
                strokeDisabledColor = StateColor.StrokeDisabled,
            )
        }
    }

    /**
     * Groups the styles into three ripple themes. The when is exhaustive, so each style gets
     * exactly one.
     */
    fun getIconColors(style: ButtonStyle): RippleTheme {
        return when (style) {
            ButtonStyle.Primary, ButtonStyle.Destructive, ButtonStyle.Inverse -> RippleThemeForDarkThings
            ButtonStyle.Ghost, ButtonStyle.Secondary -> RippleTransparentTheme
            ButtonStyle.Tertiary, ButtonStyle.SocialGoogle, ButtonStyle.SocialApple -> RippleThemeForLightThings
        }
    }
}
