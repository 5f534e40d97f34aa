/*
 * Renders the info bottom sheet. The composable collects the view model's state, wraps it in a
 * SettingsInfoUiModel with fixed title and annotation strings, and hands that to the shared
 * SettingsInfoScreen. Only the content list depends on the state, and evmeRoInfoItems chooses it.
 */
package app.flags3

import app.uikit.section.SectionMoleculeModel
import resources.R
import app.flags3.EvmeRoInfoViewState.Supported
import app.flags3.EvmeRoInfoViewState.Unsupported
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.common.collect.ImmutableList

@Composable
fun EvmeRoInfoScreen(
    viewModel: EvmeRoInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) {
    // Collection pauses while the lifecycle is below started, so state changes are only drawn
    // while the screen is visible.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    EvmeRoInfoContent(
        state = state,
        onBackClicked = { onBackClicked() },
    )
}

@Composable
private fun EvmeRoInfoContent(
    state: EvmeRoInfoViewState,
    onBackClicked: () -> Unit,
) {
    // The model is rebuilt on each recomposition, but only the content changes: the titles and
    // annotation are the same in both states.
    val uiModel = SettingsInfoUiModel(
        screenTitle = R.string.evmero_evmeroPage_ecoModeTitle,
        infoListTitle = R.string.evmero_evmeroPage_infoListTitle,
        annotationTitle = R.string.ecogreen_ecomodePage_partialEnergy,
        annotationDescription = R.string.evmero_evmeroPage_naMoreInfo,
        content = evmeRoInfoItems(state),
    )
    SettingsInfoScreen(
        model = uiModel,
        onBackClicked = { onBackClicked() },
    )
}

/**
 * The when covers the sealed state with no else, so a new state type must be added here. Supported
 * yields three sections: an intro line, then two titled cards with icons. Unsupported yields one
 * titled section with no icon.
 */
private fun evmeRoInfoItems(state: EvmeRoInfoViewState): ImmutableList<SectionMoleculeModel> =
    when (state) {
        Supported -> immutableListOf(
            SectionMoleculeModel(
                description = R.string.evmero_evmeroPage_ecoModeTitleOr,
            ),
            SectionMoleculeModel(
                title = R.string.ecogreen_ecomodePage_cardstitle1,
                description = R.string.ecogreen_ecomodePage_info2,
                icon = designsystem.R.drawable.ecogreen_ecomodePage_icon2,
            ),
            SectionMoleculeModel(
                title = R.string.evmero_evmeroPage_fullgreenTitle,
                description = R.string.evmero_evmeroPage_fullGreenInfo,
                icon = designsystem.R.drawable.evmero_evmeroPage_icon2,
            ),
        )
        Unsupported -> immutableListOf(
            SectionMoleculeModel(
                title = R.string.evmero_evmeroPage_naTitle,
                description = R.string.evmero_evmeroPage_naInfo,
            ),
        )
    }
