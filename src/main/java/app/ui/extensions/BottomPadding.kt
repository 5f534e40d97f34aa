package app.ui.extensions

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** Keeps the content clear of the navigation bar at the bottom of the screen. */
fun Modifier.bottomPadding(): Modifier = navigationBarsPadding()
