package stories

import androidx.compose.runtime.Composable

/**
 * Story model.
 */
data class StoryModel(
    val title: String,
    val durationInSeconds: Int,
    val content: @Composable () -> Unit
)
