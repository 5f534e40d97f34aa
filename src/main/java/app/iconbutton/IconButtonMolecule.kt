/*
 * Draws an IconButtonModel as a circular Material 3 button that shows one icon. The model's size
 * bucket maps to a Dimens size. Its enabled flag picks the stroke color here and lets Button
 * choose the enabled or disabled container and icon colors. The whole button sits inside a
 * provider that replaces the ripple theme.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.iconbutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.iconbutton.IconButtonModel.IconButtonSize
import app.theme.Dimens
import app.theme.PrivorioRippleThemeForLightThings as LightThingsRippleTheme

@Composable
fun IconButtonMolecule(
    model: IconButtonModel,
    modifier: Modifier = Modifier
) {
    // This is recomputed only when the size changes; for example, MEDIUM gives
    // Dimens.mediumIconSize() as both width and height.
    val buttonSize = remember(model.size) {
        when (model.size) {
            IconButtonSize.LARGE -> Dimens.largeIconSize()
            IconButtonSize.MEDIUM -> Dimens.mediumIconSize()
            IconButtonSize.SMALL -> Dimens.smallIconSize()
        }
    }

    // The border color is chosen here because the ButtonDefaults colors cover the container and
    // content but not the stroke.
    val strokeColor = if (model.enabled) model.color.strokeEnabled.color
    else model.color.strokeDisabled.color

    CompositionLocalProvider(
        LocalRippleTheme provides LightThingsRippleTheme,
    ) {
        // Zero content padding keeps the icon centred in the fixed square size instead of inset by
        // the button's default padding.
        Button(
            onClick = model.onClick,
            modifier = modifier.size(buttonSize),
            enabled = model.enabled,
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = model.color.backgroundEnabled.color,
                contentColor = model.color.iconEnabled.color,
                disabledContainerColor = model.color.backgroundDisabled.color,
                disabledContentColor = model.color.iconDisabled.color
            ),
            border = BorderStroke(1.dp, strokeColor),
            contentPadding = PaddingValues(0.dp),
        ) {
            Icon(
                painter = painterResource(model.icon),
                contentDescription = "Icon button Molecule",
            )
        }
    }
}
