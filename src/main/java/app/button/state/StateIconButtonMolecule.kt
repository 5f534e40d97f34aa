/*
 * Draws a circular, toggle-style icon button whose look and behaviour come from a ButtonState. The
 * state and the model's selected colour go through StateButtonColors. The background fades between
 * states through animateColorAsState, and the ripple theme switches between the dark and light
 * variants. Clicks only report the wanted selection through onSelectionChanged, so nothing changes
 * until the caller passes a new state back in.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.button.state

import androidx.compose.animation.animateColorAsState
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
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.Dimens as Dimensions
import app.theme.PrivorioRippleThemeForDarkThings as SelectedRippleTheme
import app.theme.PrivorioRippleThemeForLightThings as UnselectedRippleTheme
import uikit.loading.LoadingAtom

@Composable
fun StateIconButtonMolecule(
    buttonModel: StateIconButtonModel,
    buttonState: ButtonState,
    onSelectionChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = StateButtonColors.colorsFor(buttonState, buttonModel.selectedColor)

    // A selected button sits on the caller's selected colour, so it gets the ripple theme for dark
    // things; every other state gets the light one.
    val rippleTheme = if (buttonState == ButtonState.SELECTED) SelectedRippleTheme else UnselectedRippleTheme

    // Both branches yield the same colour, because colorsFor already uses selectedColor as the
    // SELECTED background. Animating that value makes the fill fade when the state changes.
    val animatedColor: State<Color> = animateColorAsState(
        targetValue = when (buttonState) {
            ButtonState.SELECTED ->
                buttonModel.selectedColor

            else ->
                colors.backgroundColor
        }.color,
        label = "iconButtonMoleculeColorState"
    )

    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // A click asks for the opposite of the current selection: DEFAULT sends true and SELECTED
        // sends false. Only those two states are enabled. The disabled colours repeat the enabled
        // ones, so LOADING and DISABLED still show their own colours from the table.
        Button(
            onClick = {
                onSelectionChanged(buttonState != ButtonState.SELECTED)
            },
            modifier = modifier
                .size(Dimensions.iconButtonSize),
            enabled = buttonState == ButtonState.SELECTED || buttonState == ButtonState.DEFAULT,
            shape = CircleShape,
            border = BorderStroke(
                width = 1.dp,
                color = colors.strokeColor.color
            ),
            colors = ButtonDefaults.buttonColors(
                containerColor = animatedColor.value,
                contentColor = colors.contentColor.color,
                disabledContainerColor = animatedColor.value,
                disabledContentColor = colors.contentColor.color
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            if (buttonState == ButtonState.LOADING) {
                LoadingAtom(
                    color = colors.contentColor
                )
            } else {
                Icon(
                    painter = painterResource(buttonModel.icon),
                    contentDescription = "Icon button"
                )
            }
        }
    }
}
