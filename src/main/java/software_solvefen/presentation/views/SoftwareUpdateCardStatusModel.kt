/*
 * Holds the text, icon resource, tint, card state and test tag string that a status card is built
 * from.
 */
package software_solvefen.presentation.views

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class SoftwareUpdateCardStatusModel(
    val title: String,
    val subtitle: String,
    @DrawableRes
    val iconRes: Int,
    val iconTint: Color,
    val state: CardMoleculeState,
    val testTag: String
)
