/*
 * Holds what a top bar shows: its title, size, back icon and composable actions.
 */
package app.topbar

import androidx.compose.runtime.Composable
import app.topbar2.BackIconType

data class TopBarConfiguration(
    val title: String,
    val isLargeTopBar: Boolean = true,
    val backIconType: BackIconType = BackIconType.ArrowBack,
    val actions: @Composable () -> Unit = {},
)
