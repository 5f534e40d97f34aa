/*
 * Shows the CaldaTix info sheet by filling a fixed SettingsInfoUiModel with resource ids and
 * passing it to the shared SettingsInfoScreen. The public entry point obtains its view model from
 * Hilt, then hands off to the private overload that builds the model.
 */
package caldatix

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
fun CaldaTixScreen(
    viewModel: CaldaTixViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    // This call resolves to the private overload because that one needs no default arguments; the
    // view model is still created by the hiltViewModel() default above.
    CaldaTixScreen(onBackClicked = onBackClicked)
}

@Composable
private fun CaldaTixScreen(onBackClicked: () -> Unit) {
    // All text is given as resource ids, and the content holds exactly one section.
    val viewState = SettingsInfoUiModel(
        screenTitle = ResourceIds.caldaTixTitle,
        infoListTitle = ResourceIds.caldaTixListTitle,
        annotationTitle = ResourceIds.caldaTixAnnotationTitle,
        annotationDescription = ResourceIds.caldaTixAnnotationDescription,
        content = immutableListOf(
            SectionMoleculeModel(
                title = ResourceIds.caldaTixSectionTitle,
                description = ResourceIds.caldaTixSectionDescription
            )
        )
    )
    SettingsInfoScreen(model = viewState, onBackClicked = onBackClicked)
}
