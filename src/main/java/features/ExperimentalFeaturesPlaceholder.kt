package features

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Stands where the list of experimental features goes; there are none to list.
 */
@Composable
fun experimentalFeaturesPlaceholder() {
    Spacer(Modifier.fillMaxWidth())
}
