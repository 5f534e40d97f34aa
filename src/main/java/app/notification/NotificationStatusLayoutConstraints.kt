package app.notification

import H1.h_2
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The defaults mean no end constraint and zero end margin for both title and description.
 */
internal data class NotificationStatusLayoutConstraints(
    val titleEndConstraint: h_2? = null,
    val titleEndMargin: Dp = 0.dp,
    val descriptionEndConstraint: h_2? = null,
    val descriptionEndMargin: Dp = 0.dp,
)
