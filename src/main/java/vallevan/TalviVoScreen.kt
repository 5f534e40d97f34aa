/*
 * Renders the phase-selection screen and turns its view-model effects into navigation. A
 * bottom-sheet-aware NavHostController goes both to ViewEventsHandler for effects and to
 * TalviVoNavHost for rendering, with FeatureTemplateScreen drawn inside a ModalBottomSheetLayout.
 * User input flows back as TalviVoUiEvent values through viewModel.handleAction: the info button
 * sends InfoClicked and the radio group sends PhaseSelected. State flows the other way as
 * TalviVoUiState.Available, whose model seeds the selection, enables the radio group and toggles
 * the warning.
 */
package vallevan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.compose.ui.FeatureTemplateScreen
import app.theme.AppShapes
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.uikit.compose.TestTag
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.util.consumeViewEvents as consumeFilteredViewEvents
import bottomsheet.rememberBottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import talviVo.TalviVoDestination
import talviVo.TalviVoNavHost
import evmero.phasesinfo.navigateToTalviVoInfo
import icons.R as IconsR
import phase.Phase
import resources.R
import ui.radiogroup.RadioGroupElement
import ui.radiogroup.RadioGroupModel
import ui.radiogroup.RadioGroupOrganism
import uikit.infomessage.InfoMessageAtom
import uikit.infomessage.InfoMessageModel

/**
 * onSavePhaseSuccess is called only from ViewEventsHandler, with the phase carried by a
 * SavePhaseSuccess effect; onNavigateBack is passed through to FeatureTemplateScreen.
 */
@Composable
internal fun TalviVoScreen(
    onNavigateBack: () -> Unit,
    onSavePhaseSuccess: (phase: Phase) -> Unit,
    viewModel: TalviVoViewModel = hiltViewModel(),
) {
    // One navigator instance is shared by the controller and ModalBottomSheetLayout, so sheet
    // destinations are drawn by that layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)
    // Effects are handled with the same controller the NavHost uses, so the info screen opens
    // inside this host.
    ViewEventsHandler(viewModel, navController, onSavePhaseSuccess)

    // Collection pauses while the lifecycle is below STARTED; the State is read later inside the
    // content lambda.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    TalviVoNavHost(navController = navController) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.shape,
        ) {
            FeatureTemplateScreen(
                viewModel = viewModel,
                startDestinationParams = StartDestinationParams(
                    TalviVoDestination.route,
                    TalviVoDestination.navArguments,
                ),
                topBarConfiguration = TopBarConfiguration(
                    title = stringResource(R.string.eco_smart_phases_title),
                    actions = {
                        TopBarButtonAtom(
                            state = TopBarButtonModel(
                                isVisible = true,
                                content = TopBarButtonContentModel(
                                    image = IconsR.drawable.ic_info,
                                    testTag = TestTag("btnInfo"),
                                    hasBadge = false,
                                ),
                            ),
                            onClick = { viewModel.handleAction(TalviVoUiEvent.InfoClicked) },
                        )
                    },
                ),
                onNavigateBack = onNavigateBack,
                subtitle = stringResource(R.string.eco_smart_phases_label),
            ) {
                // The cast presumes Available, the only subclass TalviVoUiState declares; anything
                // else fails the cast at runtime.
                val uiState = viewState.unwrapState() as TalviVoUiState.Available
                TalviVoAvailable(uiState) { viewModel.handleAction(it) }
            }
        }
    }
}

@Composable
private fun ViewEventsHandler(
    viewModel: TalviVoViewModel,
    navController: NavHostController,
    onSavePhaseSuccess: (phase: Phase) -> Unit,
) {
    // Only TalviVoEvent effects reach this block, and each case maps to one navigation
    // callback.
    viewModel.consumeFilteredViewEvents(TalviVoEvent::class) { event ->
        when (event) {
            TalviVoEvent.ShowTalviVoInfoScreen -> navController.navigateToTalviVoInfo()
            is TalviVoEvent.SavePhaseSuccess -> onSavePhaseSuccess(event.evmeRoPhase)
        }
    }
}

/**
 * The ColumnScope receiver is what allows Modifier.weight on the spacer below.
 */
@Composable
private fun ColumnScope.TalviVoAvailable(
    uiState: TalviVoUiState.Available,
    onEvent: (event: TalviVoUiEvent) -> Unit,
) {
    LabelAtom(
        text = stringResource(R.string.eco_smart_phases_description),
        style = LabelStyle.Body,
        modifier = Modifier
            .padding(horizontal = Dimens.horizontalPadding)
            .padding(top = Dimens.labelTopPadding),
    )
    // Order matters: position 0 is the three-phase element and 1 the one-phase element, and these
    // positions are what PhaseSelected reports.
    val elements = selvoVanElements()
    // Seeded once from uiModel.phase.index, which must be 0 or 1; remember has no keys, so later
    // phase changes in uiState do not reset this selection while it stays composed.
    val (selectedRadioItem, setSelectedRadioItem) = remember { mutableStateOf(elements[uiState.uiModel.phase.index]) }
    // onSelected updates the local selection first so the group reflects the tap at once, then
    // reports the position, e.g. picking the one-phase element sends PhaseSelected(1).
    RadioGroupOrganism(model = RadioGroupModel(
        elements = elements,
        selectedElement = selectedRadioItem,
        isEnabled = uiState.uiModel.radioGroupEnabled,
        showDividers = false,
        onSelected = {
            setSelectedRadioItem(it)
            onEvent(TalviVoUiEvent.PhaseSelected(elements.indexOf(it)))
        },
    ))

    if (uiState.uiModel.showPhaseWarning) {
        // A weight of 1f takes the column's spare height, pushing the warning to its bottom.
        Spacer(Modifier.weight(1f))
        InfoMessageAtom(
            model = InfoMessageModel(
                title = null,
                description = stringResource(R.string.eco_smart_phases_warning),
            ),
            modifier = Modifier
                .padding(horizontal = Dimens.infoMessagePadding)
                .padding(top = Dimens.infoMessagePadding)
                .fillMaxWidth(),
        )
    }
}

/**
 * Composable only because stringResource needs composition; each call builds a new list.
 */
@Composable
private fun selvoVanElements() = listOf(
    RadioGroupElement(
        stringResource(R.string.eco_smart_phases_three_phase_title),
        stringResource(R.string.eco_smart_phases_three_phase_description),
        "cll3Phase",
    ),
    RadioGroupElement(
        stringResource(R.string.eco_smart_phases_one_phase_title),
        stringResource(R.string.eco_smart_phases_one_phase_description),
        "cll1Phase",
    ),
)
