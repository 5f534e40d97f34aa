/*
 * Shape with only the top two corners rounded, by Dimens.radius.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape

object PrivorioShapes {
    val shape = RoundedCornerShape(
        topStart = Dimens.radius,
        topEnd = Dimens.radius
    )
}
