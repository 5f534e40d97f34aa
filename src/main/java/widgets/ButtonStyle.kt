package widgets

import android.view.View

/** Shows the view as an active button that takes taps. */
fun View.setUpStyleAsEnabled() {
    isEnabled = true
}

/** Shows the view as an inactive button that ignores taps. */
fun View.setUpStyleAsDisabled() {
    isEnabled = false
}
