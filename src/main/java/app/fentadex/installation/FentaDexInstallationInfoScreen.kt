/*
 * Shows the installation info bottom sheet by filling the shared SettingsInfoScreen with fixed
 * string and image resources. These are a title, an included list with one install section, and a
 * not-included annotation.
 */
package app.fentadex.installation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
fun FentaDexInstallationInfoScreen(
    viewModel: FentaDexInstallationInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    SettingsInfoScreen(
        SettingsInfoUiModel(
            screenTitle = R.string.obmerel_brirevan_information_title,
            infoListTitle = R.string.obmerel_brirevan_information_whats_included_label,
            annotationTitle = R.string.obmerel_brirevan_information_not_included_title,
            annotationDescription = R.string.obmerel_brirevan_information_not_included_description,
            content = immutableListOf(
                SectionMoleculeModel(
                    title = R.string.obmerel_brirevan_information_install_title,
                    description = R.string.obmerel_brirevan_information_install_description,
                    image = R.drawable.powershare_info_fill
                )
            )
        ),
        onBackClicked
    )
}
