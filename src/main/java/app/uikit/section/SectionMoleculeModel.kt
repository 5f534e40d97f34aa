/*
 * Holds the content for SectionMolecule; each resource id defaults to 0 and the message to null,
 * values the composable reads as "skip this part".
 */
package app.uikit.section

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import app.theme.Dimens

data class SectionMoleculeModel(
    @StringRes val title: Int = 0,
    @StringRes val description: Int = 0,
    @DrawableRes val icon: Int = 0,
    @DrawableRes val image: Int = 0,
    val imageAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    val infoMessage: CharSequence? = null,
    val sectionTopPadding: Dp = Dimens.spacingLarge,
)
