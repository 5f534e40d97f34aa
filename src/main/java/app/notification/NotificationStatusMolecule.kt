/*
 * Draws a status notification card in Compose from a NotificationStatusMoleculeModel. The model's
 * Status sets the card, text and button colors, and its LayoutType picks the trailing content: an
 * icon, a close button, or primary and secondary buttons. NotificationStatusMolecule composes all
 * seven children in one ConstraintLayout on every pass and gives each conditional child a
 * condition through visibleIf, so every reference stays constrained. Private extension properties
 * turn Status into colors and read optional data out of a LayoutType subclass, giving null for any
 * other subclass. The card click, the close button and the primary button share onClick, while the
 * secondary button takes its own optional callback.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.notification

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.icon.IconAtom
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.extensions.visibleIf
import app.theme.PrivorioRippleThemeForDarkThings as DarkRippleTheme
import app.theme.Dimens
import app.theme.StateColor

/**
 * REVERSED cards have the bold neutral background, so their text switches to the inverse color.
 * Every other status uses primary text.
 */
private val Status.textColor: StateColor
    get() = if (this == Status.REVERSED) {
        StateColor.TextInverse
    } else {
        StateColor.TextPrimary
    }

// The whole card is clickable only when it shows an icon
private fun Modifier.applyClickable(
    layoutType: LayoutType,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier {
    // For the other layouts the modifier comes back unchanged, so taps go only to the close or
    // action buttons.
    return if (layoutType is LayoutType.Icon) {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        )
    } else this
}

/**
 * Because this when is an expression over Status, a new Status value will not compile until it
 * gets a branch here.
 */
private val Status.backgroundColor: Color
    get() = when (this) {
        Status.NEUTRAL -> StateColor.SurfaceSecondary.color
        Status.WARNING -> StateColor.BackgroundWarningMuted.color
        Status.ERROR -> StateColor.BackgroundErrorMuted.color
        Status.SUCCESS -> StateColor.BackgroundSuccessMuted.color
        Status.INFO -> StateColor.BackgroundInfoMuted.color
        Status.REVERSED -> StateColor.BackgroundNeutralBold.color
    }

/**
 * Buttons use the opposite tone to the card: neutral on a REVERSED card, inverse on all others.
 */
private val Status.buttonBackgroundColor: StateColor
    get() = if (this == Status.REVERSED) StateColor.BackgroundNeutral else StateColor.BackgroundInverse

/**
 * The safe cast gives null for Buttons and None. Both the visibility check and the fallback
 * drawable below depend on that null.
 */
private val LayoutType.icon: Int?
    get() = (this as? LayoutType.Icon)?.image

@Composable
private fun getIconButtonColors(backgroundColor: Color): ButtonColors {
    // The disabled container reuses the same background, so a disabled icon button only greys its
    // icon.
    return ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = StateColor.IconDefault.color,
        disabledContainerColor = backgroundColor,
        disabledContentColor = StateColor.ContentDisabled.color
    )
}

/**
 * Null unless the layout is Buttons. The same holds for secondaryButton below.
 */
private val LayoutType.primaryButton: String?
    get() = (this as? LayoutType.Buttons)?.primaryButton

private val LayoutType.secondaryButton: String?
    get() = (this as? LayoutType.Buttons)?.secondaryButton

@Composable
private fun Button(
    text: String,
    textColor: StateColor,
    backgroundColor: StateColor,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only the container colors are set here. The label gets its color straight from textColor.
    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor.color,
        disabledContainerColor = backgroundColor.color
    )
    // The call is fully qualified because this function is itself named Button. An unqualified
    // call would resolve to this function.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        elevation = null,
        contentPadding = PaddingValues(
            horizontal = Dimens.paddingMedium,
            vertical = Dimens.paddingSmall
        )
    ) {
        LabelAtom2(
            text = text,
            style = LabelStyle.Button,
            color = textColor
        )
    }
}

/**
 * Draws a fixed-size circular button with zero content padding, so the icon sits centered. The
 * content description is fixed, whatever the icon is.
 */
@Composable
fun IconButton(
    @DrawableRes icon: Int,
    iconTint: StateColor,
    backgroundColor: StateColor,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Fully qualified for the same reason as above, since this file declares its own Button.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier.size(Dimens.iconButtonSize),
        contentPadding = PaddingValues(0.dp),
        shape = CircleShape,
        colors = getIconButtonColors(backgroundColor.color)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "Navigation Icon",
            tint = iconTint.color
        )
    }
}

@Composable
fun NotificationStatusMolecule(
    model: NotificationStatusMoleculeModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onSecondaryClick: (() -> Unit)? = null
) {
    // Remembered so the same source survives recomposition. It feeds the card-level clickable.
    val interactionSource = remember { MutableInteractionSource() }

    // The dark ripple theme applies to everything inside, including the nested buttons.
    CompositionLocalProvider(LocalRippleTheme provides DarkRippleTheme) {
        // Modifier order matters here. Clipping comes before clickable, so the ripple stays inside
        // the rounded corners. Padding comes after clickable, so the padded area is tappable too.
        // The unbounded height lets the card grow past the incoming max height.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .background(model.status.backgroundColor, RoundedCornerShape(Dimens.paddingSmall))
                .clip(RoundedCornerShape(Dimens.paddingSmall))
                .applyClickable(model.layoutType, interactionSource, rememberRipple(), onClick)
                .padding(Dimens.paddingMedium)
                .wrapContentHeight(unbounded = true)
        ) {
            // Destructuring uses the component functions of the created refs. Each of the seven
            // refs is used below.
            val (titleRef, descriptionRef, dotRef, iconRef, closeRef, primaryRef, secondaryRef) = createRefs()

            // Title and description stop before the icon or the close button on their right
            var endConstraints = NotificationStatusLayoutConstraints()
            // Buttons keeps the default end constraints. The action buttons sit below the
            // description, so nothing beside the text needs space.
            when (model.layoutType) {
                is LayoutType.Buttons -> Unit
                is LayoutType.Icon -> endConstraints = endConstraints.copy(iconRef, Dimens.marginSmall)
                // With a close button, both title and description end a medium padding before it.
                LayoutType.None -> endConstraints =
                    endConstraints.copy(closeRef, Dimens.paddingMedium, closeRef, Dimens.paddingMedium)
            }
            // The order here has to match the component order used by the copy calls above.
            val (titleEndRef, titleEndMargin, descriptionEndRef, descriptionEndMargin) = endConstraints

            // The dot is centered vertically on the title. When dotColor is null it still gets a
            // color, IconDefault, and its visibility condition is false.
            IconAtom(
                modifier = Modifier.constrainAs(dotRef) {
                    linkTo(top = titleRef.top, bottom = titleRef.bottom)
                    linkTo(start = parent.start, end = titleRef.start)
                    visibleIf(model.dotColor != null)
                },
                iconRes = R.drawable.ic_dot,
                color = model.dotColor ?: StateColor.IconDefault
            )

            LabelAtom2(
                modifier = Modifier.constrainAs(titleRef) {
                    // A null end ref anchors the title to the parent's end.
                    val endAnchor = titleEndRef?.start ?: parent.end
                    top.linkTo(parent.top)
                    start.linkTo(dotRef.end, Dimens.marginSmall)
                    end.linkTo(endAnchor, titleEndMargin)
                    // fillToConstraints makes long titles wrap within the anchors instead of
                    // running under the trailing icon or button.
                    width = Dimension.fillToConstraints
                },
                text = model.title,
                style = LabelStyle.Title,
                color = model.status.textColor
            )

            LabelAtom2(
                modifier = Modifier.constrainAs(descriptionRef) {
                    val endAnchor = descriptionEndRef?.start ?: parent.end
                    top.linkTo(titleRef.bottom, Dimens.marginSmall)
                    // The description starts where the title starts, so it lines up past the dot.
                    linkTo(start = titleRef.start, end = endAnchor, endMargin = descriptionEndMargin)
                    width = Dimension.fillToConstraints
                },
                text = model.description,
                style = LabelStyle.Body,
                color = model.status.textColor
            )

            // iconRes needs a value even when no icon applies, so a placeholder drawable is passed
            // and the visibility condition is false.
            IconAtom(
                modifier = Modifier.constrainAs(iconRef) {
                    linkTo(top = titleRef.top, bottom = titleRef.bottom)
                    end.linkTo(parent.end)
                    visibleIf(model.layoutType.icon != null)
                },
                iconRes = model.layoutType.icon ?: R.drawable.ic_notification,
                color = model.status.textColor
            )

            IconButton(
                modifier = Modifier.constrainAs(closeRef) {
                    // The close button is centered vertically over the whole card, not only over
                    // the title.
                    linkTo(top = parent.top, bottom = parent.bottom)
                    end.linkTo(parent.end)
                    visibleIf(model.layoutType is LayoutType.None)
                },
                icon = R.drawable.ic_close,
                iconTint = model.status.textColor,
                backgroundColor = model.status.buttonBackgroundColor,
                onClick = onClick
            )

            // The primary button sits a medium padding below the description, against the right
            // edge. Its text falls back to an empty string when absent.
            Button(
                modifier = Modifier.constrainAs(primaryRef) {
                    top.linkTo(descriptionRef.bottom, Dimens.paddingMedium)
                    end.linkTo(parent.end)
                    visibleIf(model.layoutType.primaryButton != null)
                },
                text = model.layoutType.primaryButton ?: "",
                textColor = model.status.textColor,
                backgroundColor = model.status.buttonBackgroundColor,
                onClick = onClick
            )

            // The secondary button sits to the left of the primary and is centered on it. Its
            // condition is true only when both a label and a callback exist.
            TextButton(
                modifier = Modifier.constrainAs(secondaryRef) {
                    linkTo(top = primaryRef.top, bottom = primaryRef.bottom)
                    end.linkTo(primaryRef.start, Dimens.marginSmall)
                    visibleIf(model.layoutType.secondaryButton != null && onSecondaryClick != null)
                },
                text = model.layoutType.secondaryButton,
                textColor = model.status.textColor,
                onClick = onSecondaryClick
            )
        }
    }
}

/**
 * The label and callback are nullable so the caller can pass the model's values directly. Null
 * values turn into an empty string and a no-op click.
 */
@Composable
private fun TextButton(
    text: String?,
    textColor: StateColor,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Fully qualified to reach the material3 TextButton, because this private function has the
    // same name.
    androidx.compose.material3.TextButton(
        onClick = onClick ?: {},
        modifier = modifier
    ) {
        LabelAtom2(
            text = text ?: "",
            style = LabelStyle.Button,
            color = textColor
        )
    }
}
