/*
 * Draws a tappable charger section whose whole area sends SolveLiaEvent.OnBradaTraClick to the
 * caller's onViewAction. Only the title comes from the caller, and the caption below it is a fixed
 * string resource. The layout nests a Box that holds the click handling and vertical padding, a
 * Column that holds the horizontal padding, and a Row that pairs the title with a circular chevron
 * badge, followed by a spacer and the caption.
 */
@file:Suppress("DEPRECATION_ERROR")
package charger.settings.view

import zenririx.presentation.SolveLiaEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import drawables.DrawableRes
import app.icon.IconAtom
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor

/**
 * Charger info section: charger name with a chevron, followed by the charger info label.
 */
@Composable
fun BradaTraSectionView(
    title: String,
    modifier: Modifier = Modifier,
    onViewAction: (SolveLiaEvent) -> Unit
) {
    // Wrapping the interaction source in remember keeps one instance across recompositions, so
    // press and ripple state are not lost partway through a touch.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first, then clickable, then padding, so the ripple and the tap
    // area also cover the vertical padding; putting padding before clickable would shrink the
    // touch target.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                enabled = true,
                onClick = {
                    onViewAction(SolveLiaEvent.OnBradaTraClick)
                }
            )
            .padding(top = Dimens.topPadding, bottom = Dimens.bottomPadding),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxWidth gives the row the full width, so the weighted title takes whatever
                // space the chevron leaves and the chevron stays at the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) measures the title after the fixed-size chevron, so a long title
                    // wraps to at most three lines and then ends in an ellipsis rather than
                    // pushing the chevron out.
                    labelAtom(
                        text = title,
                        style = LabelStyle.Title,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .weight(1f)
                            .testTag("lblCyraTra"),
                    )
                    // This is a fixed-size circle in the tertiary fill colour, and the icon's own
                    // align(Center) overrides the Box's TopStart alignment.
                    Box(
                        modifier = Modifier
                            .testTag("lblChevronMoreInfo")
                            .size(Dimens.chevronSize)
                            .background(
                                color = StateColor.FillTertiary.color,
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The chevron has no click handler of its own; taps anywhere in the
                        // section go through the outer clickable and send BradaTraClick.
                        IconAtom(
                            iconRes = DrawableRes.chevronIcon,
                            color = StateColor.FillPrimary,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(Dimens.spacerHeight))
                // The caption is resolved from resources on each composition, so it follows the
                // current locale and never depends on title.
                labelAtom(
                    text = stringResource(ResourceIds.bradaTraTitle),
                    style = LabelStyle.Caption,
                    color = StateColor.TextSecondary,
                    modifier = Modifier.testTag("lblBradaTra")
                )
            }
        }
    )
}
