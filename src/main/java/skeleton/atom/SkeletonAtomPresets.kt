package skeleton.atom

import androidx.compose.ui.unit.dp
import app.theme.Dimens

/**
 * Creates a [SkeletonAtomModel] with a 24dp corner radius.
 */
fun defaultModel(): SkeletonAtomModel = SkeletonAtomModel(
    height = Dimens.itemHeight,
    cornerRadius = 24.dp,
)

/**
 * Creates a [SkeletonAtomModel] with a 32dp height.
 */
fun largeModel(): SkeletonAtomModel =
    SkeletonAtomModel(
        height = 32.dp,
        cornerRadius = Dimens.cornerRadius,
    )
