/*
 * Builds a fixed info screen from string resource ids and drawables, then hands it to
 * SettingsInfoScreen with the back callback. The content list starts with an intro section that
 * has only a description, followed by three sections that each pair an icon, a title and a
 * description, in list order.
 */
package calrodex

import androidx.compose.runtime.Composable
import app.uikit.section.SectionMoleculeModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
fun CalroDexInfoScreen(
    onBackClicked : () -> Unit,
) {
    // No state is read here, so every recomposition rebuilds an identical model.
    val uiModel = SettingsInfoUiModel(
        screenTitle = ResourceIds.calroDexInfoTitle,
        infoListTitle = ResourceIds.calroDexInfoListTitle,
        annotationTitle = null,
        annotationDescription = ResourceIds.calroDexInfoAnnotation,
        content = immutableListOf(
            SectionMoleculeModel(
                description = ResourceIds.calroDexInfoIntro
            ),
            SectionMoleculeModel(
                icon = Drawables.calroDexInfoFirstIcon,
                title = ResourceIds.calroDexInfoFirstTitle,
                description = ResourceIds.calroDexInfoFirstDescription
            ),
            SectionMoleculeModel(
                icon = Drawables.calroDexInfoSecondIcon,
                title = ResourceIds.calroDexInfoSecondTitle,
                description = ResourceIds.calroDexInfoSecondDescription
            ),
            SectionMoleculeModel(
                icon = Drawables.calroDexInfoThirdIcon,
                title = ResourceIds.calroDexInfoThirdTitle,
                description = ResourceIds.calroDexInfoThirdDescription
            )
        )
    )

    // The lambda only forwards the click to onBackClicked.
    SettingsInfoScreen(uiModel, { onBackClicked() })
}
