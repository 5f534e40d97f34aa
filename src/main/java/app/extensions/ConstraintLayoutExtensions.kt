package app.extensions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

/** Shows the constrained element when [condition] holds; else it is gone (its constraints still place its neighbours). */
fun ConstrainScope.visibleIf(condition: Boolean) {
    visibility = if (condition) Visibility.Visible else Visibility.Gone
}
