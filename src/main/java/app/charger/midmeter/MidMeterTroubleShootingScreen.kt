/*
 * Shows the mid meter troubleshooting sheet as static content. A title, subtitle, annotation and
 * two sections come from string resources and go to the shared SettingsInfoScreen together with
 * the back callback. Asking Hilt for the view model creates it, and its init block reports that
 * the popup was shown. The content reads nothing from the view model.
 */
package app.charger.midmeter

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.uikit.section.SectionMoleculeModel
import app.resources.R
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
private fun MidMeterTroubleShootingContent(
    onBackClicked: () -> Unit
) {
    val screenTitle = R.string.charger_mid_meter_trouble_shooting_title
    val infoListTitle = R.string.charger_mid_meter_trouble_shooting_sub_title
    val annotationTitle: Int? = R.string.charger_mid_meter_trouble_shooting_info_title
    val annotationDescription = R.string.charger_mid_meter_trouble_shooting_info_description
    // The sections are passed as an immutable list of title and description resource pairs, in the
    // order they are declared.
    val uiModel =
        SettingsInfoUiModel(
            screenTitle = screenTitle,
            infoListTitle = infoListTitle,
            annotationTitle = annotationTitle,
            annotationDescription = annotationDescription,
            content =
                immutableListOf(
                    SectionMoleculeModel(
                        title = R.string.charger_mid_meter_trouble_shooting_section_1_title,
                        description = R.string.charger_mid_meter_trouble_shooting_section_1_description
                    ),
                    SectionMoleculeModel(
                        title = R.string.charger_mid_meter_trouble_shooting_section_2_title,
                        description = R.string.charger_mid_meter_trouble_shooting_section_2_description
                    )
                )
        )
    SettingsInfoScreen(model = uiModel, onBackClicked = onBackClicked)
}

@Composable
fun MidMeterTroubleShootingScreen(
    midMeterViewModel: MidMeterTroubleShootingViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    MidMeterTroubleShootingContent(onBackClicked)
}
