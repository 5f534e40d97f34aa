/*
 * Remembers a LazyListSemantics from LazyListSemanticsFactory and creates a new one only when
 * state or reverseScrolling changes.
 */
package foundation.lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lazy.layout.LazyListSemantics

@Composable
internal fun rememberLazyListSemanticState(
    state: LazyListState,
    reverseScrolling: Boolean
): LazyListSemantics {
    return remember(state, reverseScrolling) { LazyListSemanticsFactory.create(state, reverseScrolling) }
}
