/*
 * Draws a small text label whose background and text color depend on isActive, the BadgeBrush and
 * an optional stateColor. BadgeAtom first builds one container modifier, then resolves a text
 * color, then passes both to the Text overload that matches the text type. Dimensions, colors and
 * the text style are top-level values read from the theme and shared by every call.
 */
package app.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.StateColor
import app.theme.PrivorioFonts

@Composable
fun BadgeAtom(
    text: CharSequence,
    modifier: Modifier = Modifier,
    stateColor: StateColor? = null,
    isActive: Boolean = true,
    brush: BadgeBrush = BadgeBrush.Solid(),
    textAlign: TextAlign = TextAlign.Start,
) {
    // The caller's modifier comes first. Clipping before background makes the fill follow the
    // rounded corners, and padding last keeps the text inside the fill.
    val containerModifier =
        if (isActive) {
            when (brush) {
                is BadgeBrush.Solid -> modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(brush.color)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)

                is BadgeBrush.Gradient -> modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(
                        Brush.linearGradient(
                            colors =
                            listOf(
                                brush.initialColor,
                                brush.finalColor,
                            ),
                        ),
                    )
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            }
        } else {
            // An inactive badge ignores brush entirely. With the default Solid brush (textColor,
            // also FillTertiary), an active and an inactive badge get the same fill and differ
            // only in text color.
            modifier
                .clip(RoundedCornerShape(cornerRadius))
                .background(backgroundColor)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        }

    // stateColor wins in every state; otherwise an active gradient gives TextInverse, an active
    // solid gives TextPrimary, and an inactive badge gives TextDisabled. Example: isActive =
    // false, brush = Gradient, stateColor = null gives TextDisabled on FillTertiary.
    val resolvedTextColor =
        stateColor?.color
            ?: if (isActive) {
                if (brush is BadgeBrush.Gradient) {
                    StateColor.TextInverse.color
                } else {
                    StateColor.TextPrimary.color
                }
            } else {
                StateColor.TextDisabled.color
            }

    // Any CharSequence other than AnnotatedString is shown as its String form. Each branch picks
    // the matching Text overload.
    when (text) {
        !is AnnotatedString -> {
            Text(
                text = text.toString(),
                modifier = containerModifier,
                style = textStyle,
                color = resolvedTextColor,
                textAlign = textAlign,
            )
        }

        is AnnotatedString -> {
            Text(
                text = text,
                modifier = containerModifier,
                style = textStyle,
                color = resolvedTextColor,
                textAlign = textAlign,
            )
        }
    }
}

/**
 * Top-level values are initialized once for the file, not per composition.
 */
private val verticalPadding = Dimens.badgeVerticalPadding()
private val horizontalPadding = Dimens.badgeHorizontalPadding()

private val cornerRadius = Dimens.badgeCornerRadius()

private val backgroundColor = StateColor.FillTertiary.color

private val textStyle = PrivorioFonts.typography.badge

// Default fill of a solid badge.
val textColor = StateColor.FillTertiary.color

private val iconColor = StateColor.FillHighlight.color

private val borderColor = StateColor.FillCharging.color
