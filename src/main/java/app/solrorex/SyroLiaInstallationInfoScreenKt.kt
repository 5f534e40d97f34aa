/*
 * Shows the installation info screen by filling the shared settings info layout with fixed
 * resource ids: screen and list titles, an annotation and two sections.
 */
package app.solrorex

import androidx.compose.runtime.Composable
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf
import app.uikit.section.SectionMoleculeModel

/**
 * onBackClicked is handed on unchanged, so the caller decides what back does.
 */
@Composable
fun SyroLiaInstallationInfoScreen(
    onBackClicked: () -> Unit
) {
    // The two sections are listed in the order they are given here, first then second, and every
    // text is a resource id.
    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = ResourceIds.syroLiaInstallationInfoScreenTitle,
            infoListTitle = ResourceIds.syroLiaInstallationInfoListTitle,
            annotationTitle = ResourceIds.syroLiaInstallationInfoAnnotationTitle,
            annotationDescription = ResourceIds.syroLiaInstallationInfoAnnotationDescription,
            content = immutableListOf(
                SectionMoleculeModel(
                    title = ResourceIds.syroLiaInstallationInfoFirstSectionTitle,
                    description = ResourceIds.syroLiaInstallationInfoFirstSectionDescription,
                ),
                SectionMoleculeModel(
                    title = ResourceIds.syroLiaInstallationInfoSecondSectionTitle,
                    description = ResourceIds.syroLiaInstallationInfoSecondSectionDescription
                )
            )
        ),
        onBackClicked = onBackClicked
    )
}
