/*
 * Wraps caller content in a Material 3 Card whose look is chosen by a ContainerColor value: None
 * gives a bordered card, Filled gives a card tinted with the carried color, and Unspecified gives
 * a card in the default background color. The public CardContainerAtom picks one of the private
 * variants from that value and from whether onClick was passed. Clickable variants add
 * fillMaxWidth to the caller's modifier, while non-clickable ones use the modifier unchanged.
 * Every variant uses the corner radius, default background and elevation held in the values below.
 */
package app.ui.container

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.Dimens
import app.theme.StateColor

/**
 * These values are computed once at file initialization, not on each composition, and every card
 * variant below reads them.
 */
private val cornerRadius = Dimens.cornerRadius()
private val defaultContainerColor = StateColor.CardBackground.color()
private val containerElevation = Dimens.cardContainerNoElevation()

@Composable
fun CardContainerAtom(
    modifier: Modifier = Modifier,
    containerColor: ContainerColor = ContainerColor.Unspecified,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Picks the variant, for example None with onClick = null renders a non-clickable bordered
    // card, and Unspecified with a click handler renders a clickable full-width default card.
    when (containerColor) {
        ContainerColor.None -> {
            // Without a handler the non-clickable overload is used, so the enabled flag is ignored
            // and the card width follows the caller's modifier alone.
            if (onClick == null) {
                BorderedCardContainerAtom(
                    modifier = modifier,
                    content = content,
                )
            } else {
                BorderedCardContainerAtom(
                    enabled = enabled,
                    onClick = onClick,
                    modifier = modifier.fillMaxWidth(),
                    content = content,
                )
            }
        }

        is ContainerColor.Filled -> {
            // Filled always renders the clickable Card form, even with no handler, so it always
            // fills the width and honours enabled; a missing onClick becomes a no-op lambda.
            FilledCardContainerAtom(
                enabled = enabled,
                onClick = onClick ?: remember { {} },
                modifier = modifier.fillMaxWidth(),
                color = containerColor.containerColor.color(),
                content = content,
            )
        }

        ContainerColor.Unspecified -> {
            if (onClick == null) {
                DefaultCardContainerAtom(
                    modifier = modifier,
                    content = content,
                )
            } else {
                DefaultCardContainerAtom(
                    onClick = onClick,
                    enabled = enabled,
                    modifier = modifier.fillMaxWidth(),
                    content = content,
                )
            }
        }
    }
}

@Composable
private fun FilledCardContainerAtom(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = defaultContainerColor,
    content: @Composable () -> Unit,
) {
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = containerElevation,
    )
    // Setting the disabled fill to the same color keeps a disabled card looking the same instead
    // of taking Material's disabled tint.
    val cardColors = CardDefaults.cardColors(
        containerColor = color,
        disabledContainerColor = color,
    )
    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        elevation = cardElevation,
        content = { content() }
    )
}

/**
 * Card container atom that is not clickable and has a border.
 */
@Composable
private fun BorderedCardContainerAtom(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Only the fill is set here, and no elevation is passed, so Card's own default elevation
    // applies to this bordered variant.
    val cardColors = CardDefaults.outlinedCardColors(
        containerColor = defaultContainerColor,
    )
    // Border width and color come from the theme, the same as in the clickable bordered variant.
    val cardBorder = BorderStroke(Dimens.strokeWidth(), StateColor.CardBorder.color())
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        border = cardBorder
    ) {
        content()
    }
}

/**
 * Card container atom that is clickable and has a border.
 */
@Composable
private fun BorderedCardContainerAtom(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = containerElevation,
    )
    // Only the enabled fill is given, so when enabled is false this card takes the disabled
    // container color from CardDefaults rather than the default background.
    val cardColors = CardDefaults.cardColors(
        containerColor = defaultContainerColor,
    )
    val cardBorder = BorderStroke(Dimens.strokeWidth(), StateColor.CardBorder.color())
    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        elevation = cardElevation,
        border = cardBorder
    ) {
        content()
    }
}

/**
 * Default card container atom that is clickable and has a background color.
 */
@Composable
private fun DefaultCardContainerAtom(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = containerElevation,
    )
    // The disabled fill matches the enabled one, so turning enabled off changes the click
    // behaviour but not the background.
    val cardColors = CardDefaults.cardColors(
        containerColor = defaultContainerColor,
        disabledContainerColor = defaultContainerColor,
    )
    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        elevation = cardElevation,
        content = { content() },
    )
}

/**
 * Default card container atom that is not clickable and has a background color.
 */
@Composable
private fun DefaultCardContainerAtom(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = containerElevation,
    )
    val cardColors = CardDefaults.cardColors(
        containerColor = defaultContainerColor,
        disabledContainerColor = defaultContainerColor,
    )
    // Calls the non-clickable Card overload, so the card has no click handler and no enabled
    // state.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        elevation = cardElevation,
        content = { content() },
    )
}
