package app.ui.extensions

import androidx.constraintlayout.compose.Visibility
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Wraps visibility so callers pass a Boolean instead of choosing between Visibility.Visible and Visibility.Gone.
 */
fun ConstrainScope.setVisible(value: Boolean) {
    visibility = if (value) Visibility.Visible else Visibility.Gone
}
