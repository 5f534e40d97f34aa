/*
 * Draws count story progress bars that share the row width equally, each followed by a gap of
 * spacing.
 */
package app.ui.stories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import app.theme.Dimens
import app.theme.StateColor

@Composable
fun RowScope.IndicatorsView(
    count: Int,
    index: Int,
    progress: Float,
    indicatorProgressColor: StateColor,
    spacing: Dp,
) {
    repeat(count) { i ->
        val indicatorProgress = when {
            i > index -> 0f
            i < index -> 1f
            else -> progress
        }
        StoryIndicatorView(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .weight(weight = 1f),
            progress = indicatorProgress,
            color = indicatorProgressColor,
        )
        // Added after every bar, including the last one, so the row ends with a gap.
        Spacer(modifier = Modifier.padding(spacing))
    }
}
