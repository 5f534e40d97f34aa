/*
 * Supplies the SolveLia destination's enter and pop-enter animation as a function object that
 * ignores its scope and returns the shared slide-in spec.
 */
package app.solvelia.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import charging.animation.ChargingAnimationSpecs

internal object SolveLiaEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(contentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = ChargingAnimationSpecs.enterSlide
}
