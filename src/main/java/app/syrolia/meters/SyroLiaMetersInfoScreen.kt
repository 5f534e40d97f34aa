/*
 * Shows the meters info page by filling the shared settings info screen with a fixed title, header
 * image, list title, annotation and a single illustrated section, and holds no state of its own.
 */
package app.syrolia.meters

import androidx.compose.runtime.Composable
import app.di5.Drawables
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.resources.DrawableRes
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

/**
 * onBackClicked is handed through unchanged, so the callback given when the bottom sheet is
 * registered decides how the screen closes.
 */
@Composable
fun SyroLiaMetersInfoScreen(
    onBackClicked: () -> Unit
) = SettingsInfoScreen(
    model = SettingsInfoUiModel(
        screenTitle = ResourceIds.power_boost_meters_info_title,
        headerImage = DrawableRes.power_boost_meters_info_header,
        infoListTitle = ResourceIds.power_boost_meters_info_list_title,
        annotationTitle = ResourceIds.power_boost_meters_info_annotation_title,
        annotationDescription = ResourceIds.power_boost_meters_info_annotation_description,
        content = immutableListOf(
            SectionMoleculeModel(
                title = ResourceIds.power_boost_meters_info_item_title,
                description = ResourceIds.power_boost_meters_info_item_description,
                image = Drawables.power_boost_meters_info_item_image
            )
        )
    ),
    onBackClicked = onBackClicked
)
