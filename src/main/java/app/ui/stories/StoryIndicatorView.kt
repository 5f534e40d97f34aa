/*
 * Draws one 3dp story progress bar whose fill animates toward progress, in the given color over a
 * track of the same color at 30% alpha.
 */
package app.ui.stories

import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor

@Composable
fun StoryIndicatorView(
    color: StateColor,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = when (progress) {
            0f -> snapSpec()
            1f -> snapSpec()
            else -> linearProgressSpec()
        },
        label = "animatedProgress",
    )
    val trackColor = color.color.copy(alpha = 0.3f)

    LinearProgressIndicator(
        progress = { animatedProgress },
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .height(3.dp),
        color = color.color,
        trackColor = trackColor,
    )
}

/**
 * The default spring used for progress values strictly between 0 and 1.
 */
private fun linearProgressSpec(): SpringSpec<Float> = ProgressIndicatorDefaults.ProgressAnimationSpec
private fun snapSpec(): SnapSpec<Float> = snap()
