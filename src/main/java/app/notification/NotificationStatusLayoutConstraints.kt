/*
 * Carries optional ConstraintLayout references and margins for the ends of the title and
 * description. A null reference with zero margin means no end link was supplied.
 */
package app.notification

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data class NotificationStatusLayoutConstraints(
    val titleEndConstraint: ConstrainedLayoutReference? = null,
    val titleEndMargin: Dp = 0.dp,
    val descriptionEndConstraint: ConstrainedLayoutReference? = null,
    val descriptionEndMargin: Dp = 0.dp,
)
