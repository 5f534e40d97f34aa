/*
 * Shows the troubleshooting info screen. It builds a SettingsInfoUiModel entirely from resource
 * ids: a screen title, an info list title, an annotation and two title and description sections.
 * SettingsInfoScreen renders that model and receives the back callback. The view model comes from
 * Hilt as a default argument and is not read in the body, so creating it only runs its init
 * logging.
 */
package norrinor

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
fun FentaDexTroubleShootingInfoScreen(
    viewModel: FentaDexTroubleShootingInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    val firstSectionMoleculeModel = SectionMoleculeModel(
        title = ResourceIds.fentaDexTroubleshootingFirstSectionTitle,
        description = ResourceIds.fentaDexTroubleshootingFirstSectionDescription
    )
    val secondSectionMoleculeModel = SectionMoleculeModel(
        title = ResourceIds.fentaDexTroubleshootingSecondSectionTitle,
        description = ResourceIds.fentaDexTroubleshootingSecondSectionDescription
    )
    // The sections appear in the order they are listed here, first section before second.
    val uiModel = SettingsInfoUiModel(
        screenTitle = ResourceIds.fentaDexTroubleshootingTitle,
        infoListTitle = ResourceIds.fentaDexTroubleshootingInfoListTitle,
        annotationTitle = ResourceIds.fentaDexTroubleshootingAnnotationTitle,
        annotationDescription = ResourceIds.fentaDexTroubleshootingAnnotationDescription,
        content = immutableListOf(firstSectionMoleculeModel, secondSectionMoleculeModel)
    )

    SettingsInfoScreen(model = uiModel, onBackClicked = onBackClicked)
}
