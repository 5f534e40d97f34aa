/*
 * Shows a settings info screen whose titles and annotation come from fixed resource ids, plus one
 * section built from a title id and a description id. The back callback is passed unchanged to
 * SettingsInfoScreen.
 */
package app.charger.prinenix

import androidx.compose.runtime.Composable
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
public fun PruMoreInfoView(onBackClicked: () -> Unit) {
    // The content list holds exactly one SectionMoleculeModel, built from two resource ids passed
    // by position rather than by name.
    val infoScreenModel =
        SettingsInfoUiModel(
            screenTitle = ResourceIds.pruMoreInfoTitle,
            infoListTitle = ResourceIds.pruMoreInfoListTitle,
            annotationTitle = ResourceIds.pruMoreInfoAnnotationTitle,
            annotationDescription = ResourceIds.pruMoreInfoAnnotationDescription,
            content =
                immutableListOf(
                    SectionMoleculeModel(
                        ResourceIds.pruMoreInfoSectionTitle,
                        ResourceIds.pruMoreInfoSectionDescription,
                    ),
                ),
        )

    SettingsInfoScreen(
        model = infoScreenModel,
        onBackClicked = onBackClicked,
    )
}
