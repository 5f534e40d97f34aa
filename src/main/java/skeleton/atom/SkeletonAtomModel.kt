package skeleton.atom

import androidx.compose.ui.unit.Dp

// Model represents the data infomration of a skeleton atom
data class SkeletonAtomModel(
    val height: Dp,
    val cornerRadius: Dp,
    val widthFraction: Float = 1f
)
