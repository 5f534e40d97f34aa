/*
 * Holds one composable lambda that renders the automatic updates top bar: a left-aligned title
 * read from a string resource, with the back button hidden.
 */
package automatic_updates2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule

internal object ComposableSingletons {
    /**
     * remember keeps the same empty handler instance across recompositions, so each TopBarModel
     * built here gets identical field values.
     */
    val `lambda-1`: @Composable (() -> Unit) = {
        val topBarTitle = stringResource(ResourceIds.automaticUpdatesTitle)
        // Back navigation is hidden, so the click handler does nothing
        val onBackClick = remember { {} }
        topBarMolecule(topBarModel = TopBarModel(
            title = topBarTitle,
            config = TopBarConfig.LeftAligned,
            isBackVisible = false,
            onBackClick = onBackClick
        ))
    }
}
