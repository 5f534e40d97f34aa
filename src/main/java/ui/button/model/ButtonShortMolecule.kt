/*
 * Renders a Material 3 button from a ButtonModel, taking its size, shape and colors from the
 * model's shape, size and style. ButtonColorsProvider supplies two color sets: one feeds the
 * container colors and the disabled stroke, and the other is provided as the ripple theme around
 * the button. The button is disabled when enabled is false or while loading is shown, and a
 * disabled style that has a stroke color gets a 1dp border. The pressed state is read from the
 * interaction source that is also handed to Button. It is passed down so the spinner, icon and
 * label pick pressed, normal or disabled colors.
 */
@file:Suppress("DEPRECATION_ERROR")
package ui.button.model

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import molecule.button.ButtonColorsProvider
import molecule.button.ButtonMoleculeColors
import uikit.loading.LoadingAtom

@Composable
internal fun ButtonShortMolecule(
    model: ButtonModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The overrides let a model replace the normal and pressed text colors without defining a new
    // style.
    val molecule = ButtonColorsProvider.colorsFor(
        style = model.style,
        overrideTextColor = model.overrideTextColor,
        overrideTextPressedColor = model.overrideTextPressedColor
    )
    val mDefaultColors = getButtonDefaultColors(molecule)
    // Circle buttons get a fixed square of compactSize on both axes. Default buttons only get
    // minimums, so a long label can still widen them. For SmallSize the minimum width falls back
    // to compactSize, the same edge used by circles.
    val mModifier = when (model.shape) {
        ButtonShape.Circle -> modifier
            .size(
                width = Dimens.compactSize(),
                height = Dimens.compactSize()
            )
        ButtonShape.Default -> modifier
            .defaultMinSize(
                minHeight = when (model.size) {
                    ButtonSize.DefaultSize -> Dimens.minHeightDefault()
                    ButtonSize.SmallSize -> Dimens.minHeightSmall()
                },
                minWidth = when (model.size) {
                    ButtonSize.DefaultSize -> Dimens.minWidthDefault()
                    ButtonSize.SmallSize -> Dimens.compactSize()
                }
            )
    }
    // Loading counts as disabled, so the button cannot be clicked again while its spinner shows.
    val mEnabled = model.enabled && !model.showLoading
    // The stroke appears only on a disabled button whose style defines a disabled stroke color.
    // For example, enabled=true with showLoading=true and a stroke color set gives a bordered
    // button.
    val showStroke = !mEnabled && molecule.strokeDisabledColor != null
    val iconMolecule = ButtonColorsProvider.getIconColors(model.style)
    // Circle buttons drop all padding so their content centers inside the fixed square.
    val mContentPadding = when (model.shape) {
        ButtonShape.Circle -> PaddingValues(0.dp)
        ButtonShape.Default -> PaddingValues(
            horizontal = when (model.size) {
                ButtonSize.DefaultSize -> Dimens.horizontalPaddingDefault()
                ButtonSize.SmallSize -> Dimens.horizontalPaddingSmall()
            },
            vertical = Dimens.spacingSmall()
        )
    }

    // The same source is passed to Button below, so presses on the button are observed here.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The ripple theme comes from the style's icon color set, not from the container colors.
    CompositionLocalProvider(
        LocalRippleTheme provides iconMolecule,
    ) {
        Button(
            modifier = mModifier,
            enabled = mEnabled,
            onClick = {
                model.onClick?.invoke()
            },
            shape = if (model.shape == ButtonShape.Circle) {
                CircleShape
            } else {
                if (showStroke) {
                    ButtonDefaults.outlinedShape
                } else {
                    ButtonDefaults.shape
                }
            },
            colors = mDefaultColors,
            elevation = null,
            border = if (showStroke && molecule.strokeDisabledColor != null)
                BorderStroke(1.dp, molecule.strokeDisabledColor.color)
            else
                null,
            contentPadding = mContentPadding,
            interactionSource = interactionSource,
            content = {
                ButtonContent(
                    model = model,
                    buttonMolecule = molecule,
                    isPressed = isPressed
                )
            },
        )
    }
}

@Composable
private fun ButtonContent(model: ButtonModel, buttonMolecule: ButtonMoleculeColors, isPressed: Boolean) {
    // Pressed takes precedence but checks only model.enabled. Otherwise both loading and disabled
    // map to the disabled content color.
    val colorSpec = if (isPressed && model.enabled) {
        buttonMolecule.contentPressed
    } else if (model.enabled && !model.showLoading) {
        buttonMolecule.contentColor
    } else {
        buttonMolecule.contentDisabledColor
    }
    // The inner check means the spinner is composed only while showLoading is true, including
    // while the exit animation runs.
    AnimatedVisibility(visible = model.showLoading) {
        if (model.showLoading) {
            LoadingAtom(
                color = colorSpec,
                modifier = Modifier
                    .padding(end = Dimens.spacingSmall())
                    .size(Dimens.loadingSize())
            )
        }
    }
    // An icon is drawn at most once: before the label for Boundary.Start, after it for
    // Boundary.End, and not at all when iconRes is null.
    val icon = model.iconRes
    if (model.iconPosition == Boundary.Start && icon != null)
        ButtonIcon(
            size = model.size,
            iconRes = icon,
            color = colorSpec.color,
            modifier = Modifier
                .padding(end = Dimens.iconSpacing())
        )
    // Label typography follows the button size, in step with the size-dependent icon and padding.
    val style = when (model.size) {
        ButtonSize.DefaultSize -> LabelStyle.LabelStyleG
        ButtonSize.SmallSize -> LabelStyle.LabelStyleJ
    }
    // animateContentSize animates the label's size when its text changes.
    LabelAtom(
        text = model.text,
        style = style,
        modifier = Modifier.animateContentSize(),
        color = colorSpec
    )
    val iconEnd = model.iconRes
    if (model.iconPosition == Boundary.End && iconEnd != null)
        ButtonIcon(
            size = model.size,
            iconRes = iconEnd,
            color = colorSpec.color,
            modifier = Modifier
                .padding(start = Dimens.iconSpacing())
        )
}

@Composable
private fun ButtonIcon(size: ButtonSize, iconRes: Int, color: Color, modifier: Modifier = Modifier) {
    Icon(
        imageVector = ImageVector.vectorResource(iconRes),
        contentDescription = "button icon",
        modifier = modifier
            .size(
                when (size) {
                    ButtonSize.DefaultSize -> Dimens.iconSizeDefault()
                    ButtonSize.SmallSize -> Dimens.iconSizeSmall()
                }
            ),
        tint = color
    )
}

@Composable
private fun getButtonDefaultColors(
    molecule: ButtonMoleculeColors,
): ButtonColors {
    // The White content color is only the default; ButtonContent passes explicit colors to each
    // child.
    return ButtonDefaults.buttonColors(
        containerColor = molecule.backgroundColor.color,
        contentColor = Color.White,
        disabledContainerColor = molecule.backgroundDisabledColor.color,
    )
}
