/*
 * Renders a button described by a ButtonModel, picking one of three private button builders by
 * model.style and passing colors and a ripple theme from ButtonColorsProvider. For the six
 * standard styles, ButtonDefault reads enabled, showLoading and onClick, and shares one
 * MutableInteractionSource with ButtonContent so the label and icons can take a pressed color. The
 * two social styles only get text, modifier and onClick, so enabled and showLoading have no effect
 * on them. The file-level suppression lets the error-level deprecated ripple APIs LocalRippleTheme
 * and RippleTheme compile.
 */
@file:Suppress("DEPRECATION_ERROR")
package molecule.button

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.StateColor.BackgroundNeutralBold
import app.theme.StateColor.FillInverse
import app.theme.StateColor.TextInverse
import app.theme.StateColor.TextPrimary
import app.theme.Dimens
import app.uikit.R
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import uikit.loading.LoadingAtom

// Was ist der Composable oder die Molekularkomponente?
//    Der Composable namens ButtonMolecule ist für die Darstellung der Schaltfläche basierend auf dem buttonModel verantwortlich.
//    Es handelt sich um eine umfassende Komponente, die verschiedene interne Composables verwendet.
//
// Was für eine Funktionalität ist in der Funktion implementiert?
//    Die Hauptfunktionalität besteht darin, eine Schaltfläche zu rendern, deren Farben, Symbole, Text und Zustand
//    (z.B. Deaktiviert, Laden, Pressed) gemäß des übergebenen ButtonModels angepasst werden.
//    Dafür werden die Material3-Komponenten Button und OutlinedButton verwendet.
//
// Was betrachtet die Funktion?
//    Sie empfängt ein Zustandsmodell (ButtonModel) und stellt die Darstellung basierend darauf dar.
//    Beim Klicken wird onClick von ButtonModel aufgerufen.
//
//    Wie funktioniert die Komponente?
//    Die Komponente nutzt interne Composables wie ButtonDefault, ButtonIcon, ButtonSocialApple und
//    ButtonSocialGoogle.
//    Sie übernimmt die Auswahl des entsprechenden Composable-Typs basierend auf dem ButtonStyle.
//    Sie verwendet auch interne Hilfsfunktionen wie ButtonContent.
//
// Welche Strings oder Inhalte werden im Textfeld angezeigt?
//    Text, der in der Schaltfläche angezeigt wird, wird aus dem text des buttonModel-Objekts abgerufen.


@Composable
private fun getButtonDefaultColors(
    buttonMoleculeColors: ButtonMoleculeColors,
): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = buttonMoleculeColors.backgroundColor.color,
    contentColor = Color.White,
    disabledContainerColor = buttonMoleculeColors.backgroundDisabledColor.color,
)

/**
 * A getter, so each access builds a new PaddingValues rather than sharing one stored instance.
 */
private val buttonContentPadding: PaddingValues
    get() = PaddingValues(
        horizontal = Dimens.spacingMd,
        vertical = Dimens.spacingXs,
    )

/**
 * Emitted inside the Button's RowScope content, so the loader or start icon, the label and the end
 * icon sit side by side in that order.
 */
@Composable
private fun ButtonContent(
    button: ButtonModel,
    buttonColors: ButtonMoleculeColors,
    isPressed: Boolean,
){
    // Pressed wins only while enabled; for example, enabled=false and pressed=true falls to
    // contentDisabledColor, and enabled=true with showLoading=true and not pressed also gives
    // contentDisabledColor.
    val contentColor = if (isPressed && button.enabled){
        buttonColors.contentPressed
    } else if (!button.enabled || button.showLoading){
        buttonColors.contentDisabledColor
    } else {
        buttonColors.contentColor
    }
    // Icon display logic
    if (button.showLoading) {
        // The loader takes the start icon's place; the end icon below is still drawn while
        // loading.
        LoadingAtom(
            color = contentColor,
            modifier = Modifier.padding(end = Dimens.spacingXs),
        )
    } else {
        // The smart cast to Int only works if startIconRes is a stable val.
        if (button.startIconRes != null) {
            ButtonIcon(
                iconRes = button.startIconRes,
                tint = contentColor.color,
                modifier = Modifier.padding(end = Dimens.spacingSm)
            )
        }
    }
    // Text display
    labelAtom(
        text = button.text,
        style = LabelStyle.LabelStyleJ,
        color = contentColor,
    )
    // The end icon does not depend on showLoading, unlike the start icon.
    if (button.endIconRes != null) {
        ButtonIcon(
            iconRes = button.endIconRes,
            tint = contentColor.color,
            modifier = Modifier.padding(start = Dimens.spacingSm),
        )
    }
}

/**
 * Chooses between a filled and an outlined Material3 button from the disabled state, wraps it in a
 * ripple theme, and always delegates the inner layout to ButtonContent.
 */
@Composable
private fun ButtonDefault(
    button: ButtonModel,
    buttonColors: ButtonMoleculeColors,
    iconColor: androidx.compose.material.ripple.RippleTheme,
    modifier: Modifier = Modifier,
) {
    // The same source goes to the Button, so presses it records drive isPressed below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val colors = getButtonDefaultColors(buttonColors)

    val containerModifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.space_xs))

    // Loading also disables the button, so clicks are blocked while the spinner shows.
    val isEnabled = button.enabled && !button.showLoading

    // Im deaktivierten Zustand wird strokeDisabledColor, falls gesetzt, als Rahmenfarbe verwendet
    val useStroke = !isEnabled && (buttonColors.strokeDisabledColor != null)
    // Built whenever a stroke color exists but only used on the outlined path; for example,
    // enabled=true with a stroke color still renders the plain Button without a border.
    val borderStroke = buttonColors.strokeDisabledColor?.let { BorderStroke(1.dp, it.color) }

    // Keyed on the model, so the lambda is rebuilt only when the key changes by equals; a null
    // onClick makes the click do nothing.
    val onClick: () -> Unit = remember(button) { { button.onClick?.invoke() } }

    // The iconColor RippleTheme applies to both branches, so the press ripple is the same
    // whichever button is drawn.
    CompositionLocalProvider(LocalRippleTheme provides iconColor) {
        if (useStroke) {
            OutlinedButton(
                onClick = onClick,
                modifier = containerModifier,
                enabled = isEnabled,
                border = borderStroke,
                colors = colors,
                contentPadding = buttonContentPadding,
                interactionSource = interactionSource
            ) {
                // Content of the button
                ButtonContent(button, buttonColors, isPressed)
            }
        } else {
            // elevation = null removes the default shadow for the filled variant only; the
            // outlined branch keeps its default elevation.
            Button(
                onClick = onClick,
                modifier = containerModifier,
                enabled = isEnabled,
                colors = colors,
                elevation = null,
                contentPadding = buttonContentPadding,
                interactionSource = interactionSource
            ) {
                // Content of the button
                ButtonContent(button, buttonColors, isPressed)
            }
        }
    }
}

/**
 * Loads the vector by resource id and draws it at Dimens.iconSm; every icon uses the same fixed
 * content description.
 */
@Composable
private fun ButtonIcon(
    iconRes: Int,
    tint: Color,
    modifier: Modifier = Modifier) {
    Icon(
        imageVector = ImageVector.vectorResource(id = iconRes),
        contentDescription = "button icon",
        modifier = modifier.size(Dimens.iconSm),
        tint = tint,
    )
}


/**
 * A filled button with fixed theme colors and the Apple logo; it has no enabled or loading
 * handling, so it is always clickable.
 */
@Composable
private fun ButtonSocialApple(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Keyed on onClick so a changed callback replaces the wrapper; a null callback makes the click
    // do nothing.
    val onClickRemember: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    val containerModifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.space_xs))

    // Only the container color is set; the logo and label take their colors explicitly below, not
    // from contentColor.
    val colors = ButtonDefaults.buttonColors(
        containerColor = BackgroundNeutralBold.color,
    )

    Button(
        onClick = onClickRemember,
        modifier = containerModifier,
        colors = colors,
        elevation = null,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.apple_logo),
            contentDescription = "button icon",
            modifier = Modifier.size(Dimens.iconSm),
            tint = FillInverse.color,
        )
        Spacer(modifier = Modifier.width(Dimens.spacingXxs))
        labelAtom(
            text = text,
            style = LabelStyle.LabelStyleJ,
            color = TextInverse,
        )
    }
}

/**
 * Uses OutlinedButton with default colors and border, unlike the filled Apple variant.
 */
@Composable
private fun ButtonSocialGoogle(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val onClickRemember: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    val containerModifier = modifier.defaultMinSize(minHeight = dimensionResource(R.dimen.space_xs))
    OutlinedButton(
        onClick = onClickRemember,
        modifier = containerModifier,
    ) {
        // An Image rather than an Icon, so the logo keeps its own colors with no tint.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.google_logo),
            contentDescription = "button icon",
            modifier = Modifier.size(Dimens.iconSm),
        )
        Spacer(modifier = Modifier.width(Dimens.spacingXxs))
        labelAtom(
            text = text,
            style = LabelStyle.LabelStyleJ,
            color = TextPrimary,
        )
    }

}

/**
 * Public entry point: callers pass a ButtonModel and optional modifier, and the style alone
 * decides which builder runs.
 */
@Composable
fun ButtonMolecule(
    model: ButtonModel,
    modifier: Modifier = Modifier
) {
    // Both lookups run for every style, even though the social branches ignore the results.
    val buttonColors = ButtonColorsProvider.colorsFor(model.style)
    val iconColor = ButtonColorsProvider.getIconColors(model.style)
    // Each style value must appear in a branch; a new ButtonStyle needs a branch here to render.
    when (model.style) {
        ButtonStyle.Primary,
        ButtonStyle.Secondary,
        ButtonStyle.Tertiary,
        ButtonStyle.Destructive,
        ButtonStyle.Inverse,
        ButtonStyle.Ghost -> ButtonDefault(
            button = model,
            buttonColors = buttonColors,
            iconColor = iconColor,
            modifier = modifier,
        )
        ButtonStyle.SocialApple -> ButtonSocialApple(
            text = model.text,
            modifier = modifier,
            onClick = model.onClick,
        )

        ButtonStyle.SocialGoogle -> ButtonSocialGoogle(
            text = model.text,
            modifier = modifier,
            onClick = model.onClick,
        )
    }
}

/**
 * Lower-case alias that forwards both arguments unchanged to ButtonMolecule.
 */
@Composable
fun buttonMolecule(model: ButtonModel, modifier: Modifier = Modifier) = ButtonMolecule(model, modifier)
