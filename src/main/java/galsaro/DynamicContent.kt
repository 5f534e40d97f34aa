/*
 * Lays out caller-supplied content above an optional footer. The content receives a map of actions
 * wrapped for connectivity checks, and footer clicks are forwarded as view actions.
 */
package galsaro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.elevateOnScrollUp
import androidx.compose.foundation.gestures.ScrollableState
import com.google.common.collect.ImmutableMap

@Composable
internal fun DynamicContent(
    content: @Composable (Map<String, () -> Unit>) -> Unit,
    footer: ConnectivityAwareButtonModel?,
    connectionAwareWrappedActions: ImmutableMap<String, () -> Unit>,
    scrollState: ScrollableState?,
    onViewAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the content all height the footer leaves, which keeps the footer pinned
        // at the bottom.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            content(connectionAwareWrappedActions)
        }
        // With no footer, the content fills the whole column.
        if (footer != null) {
            // The footer uses the inverse background at 80% opacity, and its elevation follows
            // scrollState, which may be null.
            Box(
                Modifier
                    .elevateOnScrollUp(scrollState)
                    .background(StateColor.BackgroundInverse.color.copy(alpha = 0.8f)),
                contentAlignment = Alignment.TopStart,
            ) {
                FooterView(
                    footer,
                    Modifier
                        .fillMaxWidth()
                        .padding(Dimens.contentPadding),
                ) { action -> onViewAction(action) }
            }
        }
    }
}
