package rendanor

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController
import app.di5.ResourceIds
import app.drawables.DrawableRes
import com.privorio.R
import settings.cell.SettingsItemCellView

/** The charger settings' system updates row, which opens the system updates screen in the settings' nav host. */
@Composable
fun RendaNorSection(navController: NavController, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        SettingsItemCellView(
            iconRes = DrawableRes.icSoftwareVersion,
            titleRes = ResourceIds.rendaNorTitle,
            descriptionRes = R.string.renda_nor_description,
            modifier = Modifier.testTag("cllRendaNor"),
            onClick = { navController.navigateToRendaNor() },
        )
    }
}
