/*
 * Builds shared enter and exit transitions from horizontal or vertical slides, most of them joined
 * with a fade through plus, and exposes them both as internal top-level values and through the
 * ChargingAnimationSpecs object.
 */
package charging.animation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

internal val enterSlide: EnterTransition =
    slideInHorizontally {
        // The lambda receives the full width, so content starts half a width to the right: content
        // 400 px wide begins 200 px right of its place.
        it / 2
    }.plus(
        fadeIn(),
    )

/**
 * With no offset lambda the library default applies, so content starts half a width to the left,
 * the opposite side from enterSlide.
 */
internal val enterFade: EnterTransition = slideInHorizontally().plus(fadeIn())

internal val enterSlideFromRight: EnterTransition = slideInVertically { it / 2 }

internal val exitSlide: ExitTransition = slideOutHorizontally {
    it / 2
}.plus(fadeOut())

/**
 * Moves content out by its whole width to the left, twice as far as exitSlide's half width.
 */
internal val exitSlideShrink: ExitTransition = slideOutHorizontally {
    -it
}.plus(fadeOut())

internal val exitFade: ExitTransition = slideOutHorizontally().plus(fadeOut())

internal val exitSlideFromRight: ExitTransition = slideOutVertically { it / 2 }

/**
 * The transitions above under one name, as most screens read them.
 */
object ChargingAnimationSpecs {
    val enterSlide: EnterTransition get() = charging.animation.enterSlide
    val enterFade: EnterTransition get() = charging.animation.enterFade
    val enterSlideFromRight: EnterTransition get() = charging.animation.enterSlideFromRight
    val exitSlide: ExitTransition get() = charging.animation.exitSlide
    val exitSlideShrink: ExitTransition get() = charging.animation.exitSlideShrink
    val exitFade: ExitTransition get() = charging.animation.exitFade
    val exitSlideFromRight: ExitTransition get() = charging.animation.exitSlideFromRight
}
