package app.ui.util

import com.privorio.R

/**
 * Animation resources of the activity slide transitions.
 */
object TransitionAnimations {
    val slideInEnter = R.anim.slide_in_right
    val slideInExit = R.anim.slide_out_left
    val slideOutEnter = R.anim.slide_in_left
}
