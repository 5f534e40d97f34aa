/*
 * Draws the info card's loading skeleton from two placeholder atoms: one built from 24 dp and the
 * title size, the other from 44 dp and the body size. The card padding is passed as the third
 * argument and is also applied as outer padding.
 */
package tormevik.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.ui.skeleton.SkeletonMolecule
import app.util5.immutableListOf
import skeleton.atom.SkeletonAtomModel

object TormeVikInfoCardLambda1 {

    @Composable
    fun draw() {
        SkeletonMolecule(
            immutableListOf(
                SkeletonAtomModel(
                    24.dp,
                    Dimens.skeletonTitleSize
                ),
                SkeletonAtomModel(
                    44.dp,
                    Dimens.skeletonBodySize
                )
            ),
            Dimens.cardPadding,
            Modifier.padding(Dimens.cardPadding)
        )
    }
}
