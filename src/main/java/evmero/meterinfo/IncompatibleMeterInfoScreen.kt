/*
 * Shows the incompatible meter info sheet by building a fixed SettingsInfoUiModel and passing it
 * to SettingsInfoScreen. The public entry point takes the view model through a default argument,
 * so the view model is obtained and its screen trace runs when first created. The private content
 * function receives only the back callback.
 */
package evmero.meterinfo

import androidx.compose.ui.Alignment
import app.uikit.section.SectionMoleculeModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun IncompatibleMeterInfoScreen(
    viewModel: EvmeRoMetersInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    // The view model is not passed on, so the content depends on nothing but the back callback.
    IncompatibleMeterInfoContent(onBackClicked = onBackClicked)
}

@Composable
private fun IncompatibleMeterInfoContent(
    onBackClicked: () -> Unit
) {
    // Sections render in list order: a header image aligned to the start, then a description, then
    // a titled section with its own image.
    val uiModel =
        SettingsInfoUiModel(
            screenTitle = ResourceIds.incompatibleMeterInfoTitle,
            infoListTitle = ResourceIds.incompatibleMeterInfoListTitle,
            annotationTitle = ResourceIds.incompatibleMeterInfoAnnotationTitle,
            annotationDescription = ResourceIds.incompatibleMeterInfoAnnotationDescription,
            content = immutableListOf(
                SectionMoleculeModel(
                    image = TC.R.drawable.incompatible_meter_info_header,
                    imageAlignment = Alignment.Start
                ),
                SectionMoleculeModel(
                    description = ResourceIds.incompatibleMeterInfoDescription
                ),
                SectionMoleculeModel(
                    title = ResourceIds.incompatibleMeterInfoSectionTitle,
                    description = ResourceIds.incompatibleMeterInfoSectionDescription,
                    image = Drawables.incompatibleMeterInfoSectionImage
                ),
            ),
        )

    SettingsInfoScreen(model = uiModel, onBackClicked = { onBackClicked() })
}
