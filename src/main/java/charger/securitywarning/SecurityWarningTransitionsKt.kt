/*
 * Builds paired animations for the security warning. On entry it slides in from above, grows
 * downward from its top edge and fades in from 30% opacity. On exit it slides out, collapses
 * toward its top edge and fades out completely.
 */
package charger.securitywarning

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun enterTransition(): EnterTransition =
    slideInVertically().plus(
        expandVertically(expandFrom = Alignment.Top)
    ).plus(
        fadeIn(initialAlpha = 0.3f)
    )

@Composable
fun exitTransition(): ExitTransition =
    slideOutVertically().plus(
        shrinkVertically(shrinkTowards = Alignment.Top)
    ).plus(
        fadeOut(targetAlpha = 0.0f)
    )
