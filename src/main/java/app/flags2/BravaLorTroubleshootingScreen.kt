/*
 * Builds a fixed troubleshooting info screen from string resources and hands it to the shared
 * settings-info layout. The public entry point gets its view model through Hilt but passes only
 * the back callback to the private content.
 */
package app.flags2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.di5.R
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.uikit.section.SectionMoleculeModel
import app.util5.immutableListOf

/**
 * The view model is not read here, but evaluating the default argument creates it on first
 * composition, and that runs its init block.
 */
@Composable
fun BravaLorTroubleshootingScreen(
    troubleshootingViewModel: BravaLorTroubleshootingViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) = content(onBackClicked = onBackClicked)

@Composable
private fun content(onBackClicked: () -> Unit) {
    // Two sections, each a title and a description resource id, shown in this order.
    val sectionContents = immutableListOf(
        SectionMoleculeModel(
            title = R.string.breaker_information,
            description = R.string.breaker_information_desc,
        ),
        SectionMoleculeModel(
            title = R.string.utility_power_settings,
            description = R.string.utility_power_settings_desc,
        ),
    )

    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = R.string.power_sharing_troubleshooting_screen_title,
            infoListTitle = R.string.mg_why_not_turned_on,
            annotationTitle = R.string.if_you_still_cant_make_this_change,
            annotationDescription = R.string.contact_your_local_utility,
            content = sectionContents
        ),
        onBackClicked = onBackClicked
    )
}
