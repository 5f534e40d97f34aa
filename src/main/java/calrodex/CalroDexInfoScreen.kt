package calrodex

import androidx.compose.runtime.Composable
import app.uikit.section.SectionMoleculeModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import util.immutableListOf

@Composable
fun CalroDexInfoScreen(
    onBackClicked : () -> Unit,
) {
    // The intro section has only a description, with no icon or title. The three numbered sections
    // follow it, in display order.
    val uiModel = SettingsInfoUiModel(
        screenTitleRes = ResourceIds.calroDexInfoTitle,
        infoListTitleRes = ResourceIds.calroDexInfoListTitle,
        annotationDescriptionRes = ResourceIds.calroDexInfoAnnotation,
        sections = immutableListOf(
            SectionMoleculeModel(
                descriptionRes = ResourceIds.calroDexInfoIntro
            ),
            SectionMoleculeModel(
                iconRes = Drawables.calroDexInfoFirstIcon,
                titleRes = ResourceIds.calroDexInfoFirstTitle,
                descriptionRes = ResourceIds.calroDexInfoFirstDescription
            ),
            SectionMoleculeModel(
                iconRes = Drawables.calroDexInfoSecondIcon,
                titleRes = ResourceIds.calroDexInfoSecondTitle,
                descriptionRes = ResourceIds.calroDexInfoSecondDescription
            ),
            SectionMoleculeModel(
                iconRes = Drawables.calroDexInfoThirdIcon,
                titleRes = ResourceIds.calroDexInfoThirdTitle,
                descriptionRes = ResourceIds.calroDexInfoThirdDescription
            )
        )
    )

    // Back presses go to the caller through onBackClicked; this screen does no navigation itself.
    SettingsInfoScreen(uiModel, { onBackClicked() })
}
