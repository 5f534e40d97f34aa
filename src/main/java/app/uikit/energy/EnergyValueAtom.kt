/*
 * Shows an energy amount as a row: a tinted icon, then a column with a title above the amount and
 * its unit.
 */
package app.uikit.energy

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util5.formatOneDecimal

/** An energy amount with its title and icon, the amount and its unit in [textColor]. */
data class EnergyValueModel(
    val title: String,
    val value: Float,
    val unit: String,
    @DrawableRes val icon: Int,
    val textColor: StateColor,
)

/**
 * Lays out an EnergyValueModel. The model's textColor tints both the icon and the amount, while
 * the title always uses the secondary colour.
 */
@Composable
fun EnergyValueAtom(model: EnergyValueModel, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconAtom(iconRes = model.icon, color = model.textColor, modifier = Modifier.size(Dimens.iconSm))
        Column(modifier = Modifier.padding(start = Dimens.spacingSmall)) {
            LabelAtom(text = model.title, style = LabelStyle.Caption, color = StateColor.Secondary)
            // The amount is formatted by formatOneDecimal and joined to the unit with one space,
            // so the unit "kWh" gives "<amount> kWh".
            LabelAtom(text = "${model.value.formatOneDecimal()} ${model.unit}", style = LabelStyle.Title, color = model.textColor)
        }
    }
}
