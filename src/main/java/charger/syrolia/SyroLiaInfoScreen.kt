/*
 * Shows a static info screen by filling the shared SettingsInfoScreen with string resource ids: a
 * title, a list title, an annotation and two titled sections. It keeps no state of its own, and
 * back presses go straight to onBackClicked.
 */
package charger.syrolia

import androidx.compose.runtime.Composable
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf
import app.uikit.section.SectionMoleculeModel

@Composable
fun SyroLiaInfoScreen(onBackClicked: () -> Unit) {
    // Adding a section means appending another SectionMoleculeModel to content with its own title
    // and description ids.
    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = ResourceIds.power_boost_info_title,
            infoListTitle = ResourceIds.power_boost_info_list_title,
            annotationTitle = ResourceIds.power_boost_info_annotation_title,
            annotationDescription = ResourceIds.power_boost_info_annotation_description,
            content = immutableListOf(
                SectionMoleculeModel(
                    title = ResourceIds.power_boost_info_first_section_title,
                    description = ResourceIds.power_boost_info_first_section_description
                ),
                SectionMoleculeModel(
                    title = ResourceIds.power_boost_info_second_section_title,
                    description = ResourceIds.power_boost_info_second_section_description
                ),
            )
        ),
        onBackClicked = onBackClicked
    )
}
