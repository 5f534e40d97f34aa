package app.uikit.topbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Badge contents used by the top bar button's BadgedBox.
object TopBarButtonSingletons {
    /**
     * Object fields, so each lambda is built once. Both draw the same badge.
     */
    val lambda1: @Composable BoxScope.() -> Unit = {
        IconBadge()
    }

    val lambda2: @Composable BoxScope.() -> Unit = {
        IconBadge()
    }
}
