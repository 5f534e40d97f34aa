/*
 * Builds the enter and exit animations for a banner: entry slides in, expands downward from the
 * top edge and fades in from 30% alpha, while exit slides out, shrinks toward the top and fades
 * out.
 */
package app.banner

import androidx.compose.ui.Alignment
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

@Composable
fun bannerEnterTransition(): EnterTransition =
    slideInVertically() +
        expandVertically(expandFrom = Alignment.Top) +
        fadeIn(initialAlpha = 0.3f)

@Composable
fun bannerExitTransition(): ExitTransition =
    slideOutVertically() +
        shrinkVertically(shrinkTowards = Alignment.Top) +
        fadeOut()
