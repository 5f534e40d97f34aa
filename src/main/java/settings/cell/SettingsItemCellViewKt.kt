/*
 * Shows one settings entry as an icon navigation cell whose title and description come from string
 * resources. It calls onClick when the cell is activated.
 */
package settings.cell

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellModel.Variant
import app.ui.navigationcell.NavigationCellMolecule

@Composable
fun SettingsItemCellView(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    modifier: Modifier = Modifier,
    onClick : () -> Unit
) {
    // Both strings are resolved during composition, so a bad resource id fails here rather than on
    // click.
    NavigationCellMolecule(
        model = NavigationCellModel(
            title = stringResource(titleRes),
            description = stringResource(descriptionRes),
            variant = Variant.Icon(iconRes),
            action = onClick
        ),
        modifier = modifier
    )
}
