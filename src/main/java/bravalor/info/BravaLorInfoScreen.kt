/*
 * Builds the info bottom sheet. BravaLorInfoScreen gets the view model and hands back handling to
 * a private content composable, which fills a SettingsInfoUiModel with fixed string resources and
 * passes it to SettingsInfoScreen.
 */
package bravalor.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.theme.Dimens
import app.ui.extensions.annotatedStringResource
import app.util5.immutableListOf

/**
 * Asking hiltViewModel for the view model creates it for this navigation entry, which runs its
 * init block and records the popup screen; the value is not otherwise used here.
 */
@Composable
fun BravaLorInfoScreen(
    bravaLorViewModel: BravaLorInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    BravaLorInfoContent(
        onBackClicked = onBackClicked
    )
}

@Composable
private fun BravaLorInfoContent(
    onBackClicked: () -> Unit
) {

    // Rebuilt on each recomposition. The first two sections have a title and a body, the last two
    // only an info message, and the fourth adds top padding from Dimens.
    val uiModel = SettingsInfoUiModel(
        screenTitle = R.string.power_sharing_access_label_title,
        infoListTitle = R.string.power_sharing_how_it_works_title,
        annotationTitle = R.string.power_sharing_annotation_title,
        annotationDescription = R.string.power_sharing_how_it_works_body_title,
        content = immutableListOf(
            SectionMoleculeModel(
                title = R.string.power_sharing_access_1_title,
                description = R.string.power_sharing_access_1_body
            ),
            SectionMoleculeModel(
                title = R.string.power_sharing_access_2_title,
                description = R.string.power_sharing_access_2_body
            ),
            SectionMoleculeModel(
                infoMessage = annotatedStringResource(R.string.power_sharing_extra_info_1)
            ),
            SectionMoleculeModel(
                infoMessage = stringResource(id = R.string.power_sharing_extra_info_2),
                sectionTopPadding = Dimens.sectionTopPadding()
            )
        )
    )

    SettingsInfoScreen(
        model = uiModel,
        onBackClicked = onBackClicked
    )
}
