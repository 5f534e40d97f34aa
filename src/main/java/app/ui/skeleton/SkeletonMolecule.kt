/*
 * Stacks skeleton atoms vertically in a horizontally centered Column. It gives every item except
 * the last a bottom padding, so spacing appears only between items. The caller's modifier applies
 * to the Column, not to the atoms.
 */
package app.ui.skeleton

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.common.collect.ImmutableList
import skeleton.atom.SkeletonAtom
import skeleton.atom.SkeletonAtomModel

@Composable
fun SkeletonMolecule(
    items: ImmutableList<SkeletonAtomModel>,
    spacing: Dp,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // For three items and 8.dp spacing, indexes 0 and 1 get 8.dp and index 2 gets 0.dp, and an
        // empty list draws nothing.
        items.forEachIndexed { index, item ->
            // The last item gets no bottom spacing
            val itemPadding = if (index == items.size - 1) {
                0.dp
            } else spacing

            SkeletonAtom(
                item,
                modifier = Modifier.padding(bottom = itemPadding)
            )
        }
    }
}
