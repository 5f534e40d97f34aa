package transitions

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** Slides in from the start edge. */
fun slideInFromStart(): EnterTransition = slideInHorizontally { fullWidth -> -fullWidth }

/** Slides in from the end edge. */
fun slideInFromEnd(): EnterTransition = slideInHorizontally { fullWidth -> fullWidth }

/** Slides out towards the start edge. */
fun slideOutToStart(): ExitTransition = slideOutHorizontally { fullWidth -> -fullWidth }

/** Slides out towards the end edge. */
fun slideOutToEnd(): ExitTransition = slideOutHorizontally { fullWidth -> fullWidth }
