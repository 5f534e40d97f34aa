package app.topbar2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/**
 * TopBarMolecule for a scrolling screen: the bar casts a shadow once the content below has
 * scrolled.
 */
@Composable
fun topBarMolecule(
    topBarModel: TopBarModel,
    modifier: Modifier = Modifier,
    scrollState: ScrollState? = null,
) {
    val elevation = if ((scrollState?.value ?: 0) > 0) 4.dp else 0.dp
    TopBarMolecule(topBarModel, modifier.shadow(elevation))
}
