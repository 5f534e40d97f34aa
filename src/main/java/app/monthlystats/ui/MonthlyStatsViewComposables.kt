/*
 * Holds a composable lambda that draws a two-row skeleton placeholder, spaced and padded by the
 * theme's content padding.
 */
package app.monthlystats.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.ui.skeleton.SkeletonMolecule
import app.util5.immutableListOf
import skeleton.atom.SkeletonAtomModel

internal object MonthlyStatsViewComposables {
    // Skeleton placeholder for the monthly stats content
    val lambda =
        @Composable {
            // Lays out a 24dp title row above a 44dp content row, with widths taken from the theme
            // dimensions.
            val skeletonItems =
                immutableListOf(
                    SkeletonAtomModel(24.dp, Dimens.skeletonTitleWidth()),
                    SkeletonAtomModel(44.dp, Dimens.skeletonContentWidth()),
                )
            SkeletonMolecule(
                items = skeletonItems,
                spacing = Dimens.contentPadding(),
                modifier = Modifier.padding(Dimens.contentPadding()),
            )
        }
}
