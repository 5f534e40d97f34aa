/*
 * Renders the info bottom sheet by filling the shared settings info screen with fixed string
 * resources: a screen title, a list title, a charging annotation and two sections.
 */
package brirevan.info

import app.uikit.section.SectionMoleculeModel
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

/**
 * The default hiltViewModel() argument obtains the view model, so creating it here runs its init,
 * which logs the popup event.
 */
@Composable
internal fun FentaDexInfoScreen(
    viewModel: FentaDexInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) {
    // The model holds only resource ids, so every recomposition builds an identical model, and
    // back clicks go straight to the caller.
    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = app.resources.R.string.brirevan_screen_title,
            infoListTitle = app.resources.R.string.brirevan_info_title,
            annotationTitle = app.resources.R.string.brirevan_info_charging_title,
            annotationDescription = app.resources.R.string.brirevan_info_charging_description,
            content = immutableListOf(
                SectionMoleculeModel(
                    title = app.resources.R.string.brirevan_mechanism_title,
                    description = app.resources.R.string.brirevan_mechanism_description,
                ),
                SectionMoleculeModel(
                    title = app.resources.R.string.brirevan_additional_title,
                    description = app.resources.R.string.brirevan_additional_description,
                ),
            ),
        ),
        onBackClicked = onBackClicked,
    )
}
