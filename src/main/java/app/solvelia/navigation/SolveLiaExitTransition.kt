/*
 * Supplies the SolveLia destination's exit and pop-exit animation as a function object that
 * ignores its scope and returns the shared slide-out spec.
 */
package app.solvelia.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import charging.animation.ChargingAnimationSpecs

internal object SolveLiaExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(contentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = ChargingAnimationSpecs.exitSlide
}
