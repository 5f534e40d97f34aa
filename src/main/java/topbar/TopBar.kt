package topbar

import androidx.compose.runtime.Composable
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule

/**
 * Drawn by the app's TopBarMolecule; the navigation icon runs onNavigationClick.
 */
@Composable
fun TopBar(state: TopBarState) = TopBarMolecule(
    TopBarModel(
        title = state.title,
        backType = state.navigationIcon.backIconType,
        onBackClick = state.onNavigationClick,
    )
)
