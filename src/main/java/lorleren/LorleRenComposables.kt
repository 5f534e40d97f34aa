/*
 * Draws a loading placeholder: a skeleton list with one title-height bar and three row-height
 * bars, each 44 dp wide, padded by the theme spacing and filling all available width and height.
 */
package lorleren

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util5.immutableListOf
import app.theme.Dimens
import app.ui.skeleton.SkeletonList
import skeleton.atom.SkeletonAtomModel

object LorleRenComposables {

    /**
     * Held as a composable lambda value rather than a function, so it can be passed where a
     * content slot is expected; one spacing value sets both the corner radius and the padding.
     */
    val content: @Composable () -> Unit = {

        SkeletonList(
            items = immutableListOf(
                SkeletonAtomModel(width = 44.dp, height = Dimens.titleHeight()),
                SkeletonAtomModel(width = 44.dp, height = Dimens.rowHeight()),
                SkeletonAtomModel(width = 44.dp, height = Dimens.rowHeight()),
                SkeletonAtomModel(width = 44.dp, height = Dimens.rowHeight()),
            ),
            radius = Dimens.spacing(),
            modifier = Modifier
                .padding(Dimens.spacing())
                .fillMaxWidth()
                .fillMaxHeight()
        )

    }

}
