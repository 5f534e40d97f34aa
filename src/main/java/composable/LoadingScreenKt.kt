package composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.ui.container.CardContainerAtom
import app.ui.skeleton.SkeletonMolecule
import app.util5.immutableListOf
import skeleton.atom.SkeletonAtomModel

@Composable
internal fun LoadingScreen() = CardContainerAtom(
    modifier = Modifier
        .padding(Dimens.spacingM)
        .fillMaxWidth(),
) {
    // A fixed two-row placeholder of 24 dp and 44 dp cells inside a card. It
    // does not reflect how many schedules will actually load.
    SkeletonMolecule(
        items = immutableListOf(
            SkeletonAtomModel(
                height = 24.dp,
                cornerRadius = Dimens.spacingXs
            ),
            SkeletonAtomModel(
                height = 44.dp,
                cornerRadius = Dimens.spacingS
            )
        ),
        spacing = Dimens.spacingM,
        modifier = Modifier.padding(Dimens.spacingM)
    )
}
