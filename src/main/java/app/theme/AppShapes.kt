package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * Shapes of the design system. Bottom sheets round their top corners only.
 */
object AppShapes {
    val bottomSheet: Shape = RoundedCornerShape(topStart = Dimens.radius, topEnd = Dimens.radius)

    @get:JvmName("getBottomSheetToken")
    val BottomSheet: Shape = bottomSheet

    val bottomSheetShape: Shape = bottomSheet

    val sheetShape: Shape = bottomSheet

    val shape: Shape = bottomSheet

    val dialog: Shape = RoundedCornerShape(Dimens.radius)

    val instance: AppShapes get() = this
}
