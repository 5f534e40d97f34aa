package compose.layout

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Resolves a string resource in the composition, as the design-system sheets (wr) read their texts. */
object StringResolver {
    @Composable
    fun resolve(@StringRes id: Int): String = stringResource(id)
}
