package skeleton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.ui.skeleton.SkeletonMolecule
import com.google.common.collect.ImmutableList
import skeleton.atom.defaultModel
import skeleton.atom.largeModel

/**
 * Loading placeholder for a screen: a title-sized bar above three item-sized bars.
 */
@Composable
fun SkeletonView(modifier: Modifier = Modifier) {
    SkeletonMolecule(
        items = ImmutableList.of(largeModel(), defaultModel(), defaultModel(), defaultModel()),
        spacing = Dimens.defaultSpacing,
        modifier = modifier,
    )
}
