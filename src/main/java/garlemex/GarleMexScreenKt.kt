/*
 * Shows a fixed information screen through SettingsInfoScreen, filled with resource IDs for its
 * title, list title, annotation and two sections. Nothing is read from the view model, and only
 * the back callback is passed through.
 */
package garlemex

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.uikit.section.SectionMoleculeModel
import app.di5.Drawables
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
fun GarleMexScreen(
    viewModel: GarleMexViewModel = hiltViewModel<GarleMexViewModel>(),
    onBackClicked: () -> Unit
) {
    // The viewModel parameter is resolved by default through hiltViewModel, and creating
    // GarleMexViewModel runs its init block, which records the screen-shown event.
    GarleMexContent(onBackClicked)
}

/**
 * The first section has only a description. The second adds a title and an image, so the list
 * always holds these two sections in this order.
 */
@Composable
private fun GarleMexContent(onBackClicked: () -> Unit) =
    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = ResourceIds.mid_meters_info_title,
            infoListTitle = ResourceIds.mid_meters_info_list_title,
            annotationTitle = ResourceIds.mid_meters_info_annotation_title,
            annotationDescription = ResourceIds.mid_meters_info_annotation_description,
            content = immutableListOf(
                SectionMoleculeModel(
                    description = ResourceIds.mid_meters_info_first_section_description
                ),
                SectionMoleculeModel(
                    title = ResourceIds.mid_meters_info_second_section_title,
                    description = ResourceIds.mid_meters_info_second_section_description,
                    image = Drawables.mid_meters_info_second_section_image
                )
            )
        ),
        onBackClicked = onBackClicked
    )
