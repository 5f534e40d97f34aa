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

/**
 * Creates a [SkeletonAtomModel] the height of a line of text.
 */
fun textSkeletonModel(): SkeletonAtomModel = SkeletonAtomModel(
    height = 20.dp,
    cornerRadius = 24.dp,
)

/**
 * Creates a [SkeletonAtomModel] the height of a button.
 */
fun buttonSkeletonModel(): SkeletonAtomModel = SkeletonAtomModel(
    height = 40.dp,
    cornerRadius = 24.dp,
)
