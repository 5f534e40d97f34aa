package app.ui.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.theme.Dimens
import app.theme.StateColor
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Adds a top border to the composable if the scroll state allows it.
 *
 * @param scrollableState The scrollable state that determines if the border should be shown
 */
fun Modifier.elevateOnScrollUp(
    scrollableState: ScrollableState?
): Modifier = scrollableState?.let { applyElevation(it, ScrollDirection.Up) } ?: this

/**
 * Draws a half-transparent line along the bottom edge, behind the content. Zero, negative or NaN
 * widths draw nothing, since the check is written as not-greater-than-zero.
 */
fun Modifier.bottomBorder(
    width: Dp = Dimens.default.borderWidth,
    color: StateColor = StateColor.StrokeSecondary
): Modifier = composed {
    // density converts Dp to px for precise border width
    val density = LocalDensity.current
    // Converted inside composed so the width follows the current density, e.g. 1.dp is 3px at
    // density 3.
    val widthPx = with(density) { width.toPx() }

    // Skip border unless width is positive (avoids invisible draw call)
    if (!(widthPx > 0f)) return@composed Modifier

    // The stroke is centred on y = size.height, so half of it falls below the bounds.
    Modifier.drawBehind {
        // Draw at bottom (y = size.height)
        drawLine(
            color = color.color,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = widthPx,
            alpha = 0.5f
        )
    }
}

/**
 * Applies the given modifier if the condition is true, otherwise
 * applies [ifFalse] if it is provided.
 */
fun Modifier.conditionalModifier(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: (Modifier.() -> Modifier)? = null
): Modifier {
    return if (condition) {
        // ifTrue builds on a fresh Modifier and is appended with then, so it extends this chain
        // rather than replacing it.
        then(ifTrue(Modifier))     // Apply true modifier if condition is true
    } else if (ifFalse != null) {
        then(ifFalse(Modifier))    // Apply false modifier if provided and condition is false
    } else {
        this                       // Return original modifier if no false-modifier is provided
    }
}

/**
 * Adds a bottom border to the composable if the scroll state allows it.
 *
 * @param scrollableState The scrollable state that determines if the border should be shown
 */
fun Modifier.elevateOnScrollDown(
    scrollableState: ScrollableState?
): Modifier = scrollableState?.let { applyElevation(it, ScrollDirection.Down) } ?: this

/**
 * Applies an elevation effect (border) based on the scroll state and direction.
 *
 * Returns a modifier with a border applied according to these rules:
 * - If both `d()` and `e()` of the scroll state hold, apply the specified direction (top/bottom).
 * - If only `e()` holds, apply the border only for ScrollDirection.Up.
 * - If only `d()` holds, apply the border only for ScrollDirection.Down.
 * - Otherwise, return the modifier unchanged.
 *
 * @param scrollState The scrollable state that determines if the border should be shown
 * @param direction The scroll direction to apply the border for
 */
private fun Modifier.applyElevation(
    scrollState: ScrollableState,
    direction: ScrollDirection
): Modifier = when {
    // When canScrollForward and canScrollBackward both hold, each direction draws its own edge: Up draws the top border, Down
    // draws the bottom one.
    scrollState.canScrollForward && scrollState.canScrollBackward -> when (direction) {
        ScrollDirection.Up -> this.topBorder()
        ScrollDirection.Down -> this.bottomBorder()
    }

    // With only canScrollBackward, a border appears only for Up.
    scrollState.canScrollBackward -> when (direction) {
        ScrollDirection.Up -> this.topBorder()
        ScrollDirection.Down -> this // no border
    }

    // With only canScrollForward, a border appears only for Down.
    scrollState.canScrollForward -> when (direction) {
        ScrollDirection.Up -> this // no border
        ScrollDirection.Down -> this.bottomBorder()
    }

    else -> this
}

/**
 * Same rules as bottomBorder, but the line is drawn along the top edge.
 */
fun Modifier.topBorder(
    width: Dp = Dimens.default.borderWidth,
    color: StateColor = StateColor.StrokeSecondary
): Modifier = composed {
    // density converts Dp to px for precise border width
    val density = LocalDensity.current
    val widthPx = with(density) { width.toPx() }

    // Skip border unless width is positive (avoids invisible draw call)
    if (!(widthPx > 0f)) return@composed Modifier

    // The stroke is centred on y = 0, so half of it lies above the bounds and may be clipped.
    Modifier.drawBehind {
        // Draw at top (y = 0)
        drawLine(
            color = color.color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = widthPx,
            alpha = 0.5f
        )
    }
}

/**
 * Draws the top border on a footer while the content above it can still scroll forward, i.e. part
 * of it lies hidden behind the footer. A null state draws nothing.
 */
fun Modifier.scrollShadow(scrollableState: ScrollableState?): Modifier =
    if (scrollableState?.canScrollForward == true) topBorder() else this
