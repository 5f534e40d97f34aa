package app.uikit.indicator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.StateColor
import app.ui.stories.StoryIndicatorView

/**
 * One progress bar per story, sharing the row's width: stories before [currentIndex] are full, the
 * current one shows [progress] and the later ones are empty. Each bar is followed by [spacing].
 */
@Composable
fun RowScope.StoryIndicatorAtom(
    count: Int,
    currentIndex: Int,
    progress: Float,
    color: StateColor,
    spacing: Dp,
) {
    repeat(count) { index ->
        val barProgress = when {
            index < currentIndex -> 1f
            index == currentIndex -> progress
            else -> 0f
        }
        StoryIndicatorView(color = color, progress = barProgress, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.padding(start = spacing))
    }
}
