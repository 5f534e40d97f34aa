package norrinor

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

/**
 * Shows fixed troubleshooting text built only from resource ids. No state from the view model is
 * read here.
 */
@Composable
fun FentaDexTroubleShootingInfoScreen(
    viewModel: FentaDexTroubleShootingInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    val firstSectionMoleculeModel = SectionMoleculeModel(
        titleResId = ResourceIds.fentaDexTroubleshootingFirstSectionTitle,
        descriptionResId = ResourceIds.fentaDexTroubleshootingFirstSectionDescription
    )
    val secondSectionMoleculeModel = SectionMoleculeModel(
        titleResId = ResourceIds.fentaDexTroubleshootingSecondSectionTitle,
        descriptionResId = ResourceIds.fentaDexTroubleshootingSecondSectionDescription
    )
    val uiModel = SettingsInfoUiModel(
        screenTitle = ResourceIds.fentaDexTroubleshootingTitle,
        infoListTitle = ResourceIds.fentaDexTroubleshootingInfoListTitle,
        annotationTitle = ResourceIds.fentaDexTroubleshootingAnnotationTitle,
        annotationDescription = ResourceIds.fentaDexTroubleshootingAnnotationDescription,
        content = immutableListOf(firstSectionMoleculeModel, secondSectionMoleculeModel)
    )

    SettingsInfoScreen(uiModel = uiModel, onBackClicked = onBackClicked)
}
