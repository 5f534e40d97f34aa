/*
 * Applies slide animations to an activity's pending transition, so each helper belongs right after
 * startActivity or finish.
 */
package app.ui.util

import android.app.Activity

fun Activity.slideInTransition() {
    overridePendingTransition(TransitionAnimations.slideInEnter, TransitionAnimations.slideInExit)
}

fun Activity.slideOutTransition() {
    overridePendingTransition(TransitionAnimations.slideOutEnter, TransitionAnimations.slideInEnter)
}
