/*
 * Shows a screen where the user picks a maximum charging limit with a slider and saves it.
 * MaxValmeVoScreen connects the UI to MaxValmeVoViewModel: it collects viewState, sends every user
 * input to handleAction, and consumes one-off UiEffects that navigate, show snackbars or run the
 * PelteLix authentication. Data flows one way: the state-level MaxValmeVoContent chooses the
 * loading skeleton, the error view or the content overload. Their callbacks lead back through
 * onViewAction into the view model, whose next state redraws the screen. Beyond that collected
 * state, the shown composables keep only a remembered snackbar host, coroutine scope and
 * authenticator.
 */
package charging.limit.state

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.illustration.IconSize
import app.result.OperationResult as Outcome
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.ui.skeleton.SkeletonMolecule
import app.ui.model2.SliderModel
import app.ui.model2.EnabledState
import app.ui.model2.Alignment as SliderAlignment
import app.slider.SliderMolecule
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import app.util5.immutableListOf
import app.util5.noOp
import app.toast.ToastModel
import app.toast.ToastType
import app.topbar2.BackIconType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import bottomsheet.rememberBottomSheetNavigator
import peltelix.PelteLixAuthenticator
import skeleton.atom.SkeletonAtomModel
import uikit.infomessage.InfoMessageAtom
import uikit.infomessage.InfoMessageModel
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import tormevik.R
import designsystem.R as DesignSystemR
import kotlinx.coroutines.launch

@Composable
fun MaxValmeVoScreen(
    onNavigateBack: () -> Unit,
    onSuccessfullySetLimit: () -> Unit,
    viewModel: MaxValmeVoViewModel = hiltViewModel()
) {
    // SaveLimit is handed to ComposeOnCreate as its create action, so it reaches the view model
    // through the same handleAction entry point as every user action.
    ComposeOnCreate(
        onCreateAction = { viewModel.handleAction(MaxValmeVoViewAction.SaveLimit) }
    )
    // System back does not pop the screen directly. It sends Close, and the screen leaves only
    // when the view model answers with NavigateBackEffect.
    BackHandler {
        viewModel.handleAction(MaxValmeVoViewAction.Close)
    }

    // Collection follows the lifecycle, and each new ValmeVoState recomposes the screen with the
    // matching branch below.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The same host is kept across recompositions, so snackbars launched from effects all target
    // one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is bound to this composition, so launched snackbars and authentication are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // This is built once with the context from the first composition. remember has no keys, so a
    // later context change does not rebuild it.
    val pelteLixAuthenticator = remember { PelteLixAuthenticator(context = context) }

    // One-off effects are handled apart from viewState. Each branch either calls a caller-owned
    // navigation callback or launches a coroutine, because showSnackbar and authenticate suspend.
    viewModel.consumeViewEvents { event ->
        when (event) {
            // The caller decides where back leads; this screen only reports the effect.
            UiEffect.NavigateBackEffect -> onNavigateBack()
            // This is a separate callback from onNavigateBack, so the caller can treat a
            // successful save differently from a plain close.
            UiEffect.SetLimitSuccessEffect -> onSuccessfullySetLimit()
            // The message comes from context.getString because stringResource can only run inside
            // a composable, not inside the launched coroutine.
            UiEffect.SaveErrorEffect -> {
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.max_charging_limit_error_message),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Default,
                        ),
                    )
                }
            }
            // This follows the same snackbar pattern as SaveErrorEffect, with only the message
            // resource changed.
            UiEffect.ShowNoInternetEffect -> {
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.max_charging_limit_no_internet_message),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Default,
                        ),
                    )
                }
            }
            UiEffect.OpenPelteLixFlowEffect -> {
                // If the scope is cancelled before authenticate returns, the when below never runs
                // and neither result action reaches the view model.
                coroutineScope.launch {
                    // The authentication outcome goes back to the view model as an action. Success
                    // passes result.value along, and every Failure becomes PelteLixAuthError with
                    // no detail kept.
                    when (val result = pelteLixAuthenticator.authenticate()) {
                        is Outcome.Success -> {
                            viewModel.handleAction(MaxValmeVoViewAction.PelteLixAuthResult(result.value))
                        }
                        is Outcome.Failure -> {
                            viewModel.handleAction(MaxValmeVoViewAction.PelteLixAuthError)
                        }
                    }
                }
            }
        }
    }

    // This call resolves to the overload that takes the whole ValmeVoState, which then
    // chooses loading, content or error.
    MaxValmeVoContent(
        state = state,
        onViewAction = viewModel::handleAction,
    )
}

/**
 * Draws a vertical accent message with one button, and the button sends OpenSettings. The bottom
 * padding is chained after the caller's modifier, so it adds to whatever padding the caller
 * already set.
 */
@Composable
private fun PermissionsWarningMessage(
    modifier: Modifier = Modifier,
    onViewAction: (MaxValmeVoViewAction) -> Unit
) {
    val messageModifier = modifier.padding(
        bottom = Dimens.paddingLarge,
    )
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.VerticalConfig(
                title = stringResource(R.string.max_charging_limit_permissions_title),
                description = stringResource(R.string.max_charging_limit_permissions_body),
                mode = MessageConfig.VerticalConfig.VerticalMode.OneButton(
                    actionText = stringResource(R.string.max_charging_limit_permissions_button),
                    action = { onViewAction(MaxValmeVoViewAction.OpenSettings) },
                ),
            ),
            type = MessageType.Accent,
        ),
        modifier = messageModifier,
    )
}

/**
 * Chooses which warning to draw from content.warningMessageType. NONE draws nothing, so no space
 * is reserved above the slider.
 */
@Composable
private fun WarningMessage(
    content: ValmeVoState.SetValmeVo,
    onViewAction: (MaxValmeVoViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both warning variants receive the same caller modifier, which carries centring and
    // horizontal padding from the content column.
    when (content.warningMessageType) {
        Requirement.NONE -> {
            noOp()
        }
        Requirement.COMPATIBILITY -> CompatibilityWarningMessage(modifier)
        Requirement.PERMISSIONS -> PermissionsWarningMessage(
            modifier = modifier,
            onViewAction = onViewAction
        )
    }
}

/**
 * Draws a single-row accent message with an icon and no action, unlike the permissions variant,
 * which offers a button.
 */
@Composable
private fun CompatibilityWarningMessage(modifier: Modifier = Modifier) {
    val messageModifier = modifier.padding(bottom = Dimens.paddingLarge)
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.OneRow(
                title = stringResource(R.string.max_charging_limit_compatibility_title),
                description = stringResource(R.string.max_charging_limit_compatibility_body),
                iconRes = DesignSystemR.drawable.ic_compatibility_warning
            ),
            type = MessageType.Accent,
        ),
        modifier = messageModifier,
    )
}

/**
 * Shows a failure illustration with a retry button. Retry is the only action this view sends, and
 * the view model decides what loading follows.
 */
@Composable
private fun ErrorView(
    onViewAction: (MaxValmeVoViewAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.paddingMedium)
    ) {
        // This spacer and the one after the illustration have equal weights, so leftover height is
        // split evenly above and below it. The illustration sits centred, and the button is pushed
        // to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = DesignSystemR.drawable.ic_error_illustration,
                    imageColor = StateColor.FillDisabled,
                    size = IconSize.Large,
                ),
                title = stringResource(R.string.max_charging_limit_error_title),
                subtitle = stringResource(R.string.max_charging_limit_error_body),
            )
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // The button is always enabled, so repeated taps each send another Retry.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.max_charging_limit_retry),
                style = ButtonStyle.Primary,
                enabled = true,
                onClick = {
                    onViewAction(MaxValmeVoViewAction.Retry)
                }
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Public loading placeholder. with(Dimens) puts cornerRadius and paddingMedium in scope for the
 * models and layout below.
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier
) {
    with(Dimens) {
        // There are six placeholder rows: the first is 80.dp high and the other five are 32.dp
        // high. All of them use the cornerRadius from Dimens.
        val skeletonModels = immutableListOf(
            SkeletonAtomModel(
                height = 80.dp,
                cornerRadius = cornerRadius,
            ),
            SkeletonAtomModel(
                height = 32.dp,
                cornerRadius = cornerRadius,
            ),
            SkeletonAtomModel(
                height = 32.dp,
                cornerRadius = cornerRadius,
            ),
            SkeletonAtomModel(
                height = 32.dp,
                cornerRadius = cornerRadius,
            ),
            SkeletonAtomModel(
                height = 32.dp,
                cornerRadius = cornerRadius,
            ),
            SkeletonAtomModel(
                height = 32.dp,
                cornerRadius = cornerRadius,
            ),
        )

        // This Column gives SkeletonMolecule access to weight. The caller's modifier goes to the
        // skeleton, with padding applied before weight.
        Column {
            SkeletonMolecule(
                items = skeletonModels,
                spacing = paddingMedium,
                modifier = modifier
                    .padding(paddingMedium)
                    .weight(1f),
            )
        }
    }
}

/**
 * Lays out two stacked columns. The upper one has weight(1f), so it takes whatever height remains
 * after the save area below has been measured.
 */
@Composable
private fun MaxValmeVoContent(
    content: ValmeVoState.SetValmeVo,
    onViewAction: (MaxValmeVoViewAction) -> Unit
) {
    with(Dimens) {
        Column {
            // Scrollable part above the fixed save area
            Column(modifier = Modifier.weight(1f)) {
                // The description heads the content area and uses the title label style.
                LabelAtom(
                    text = stringResource(R.string.max_charging_limit_description),
                    style = LabelStyle.Title,
                    modifier = Modifier.padding(paddingMedium)
                )

                // The warning is centred and padded horizontally. For Requirement.NONE nothing is
                // emitted, so the slider follows the description directly.
                WarningMessage(
                    content = content,
                    onViewAction = onViewAction,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = paddingMedium)
                )

                // The slider covers 50..100 in percent, so sliderValue is expected to stay in that
                // range. Every value change during a drag is sent as SliderChanged, and a tap on
                // the value text does nothing.
                SliderMolecule(
                    sliderModel = SliderModel(
                        minValue = 50,
                        maxValue = 100,
                        selectedValue = content.sliderValue,
                        unitValueText = "%",
                        minLabelValue = stringResource(R.string.max_charging_limit_slider_label)
                    ),
                    state = when (content.isReadyToSave) {
                        // The slider is enabled by isReadyToSave, while the save button uses
                        // isModifiedAndReadyToSave. With isReadyToSave true and
                        // isModifiedAndReadyToSave false, the slider can be moved but the save
                        // button stays disabled.
                        true -> EnabledState.ENABLED
                        false -> EnabledState.DISABLED
                    },
                    tooltipAlignment = SliderAlignment.START,
                    onValueChange = { value -> onViewAction(MaxValmeVoViewAction.SliderChanged(value)) },
                    onTextClicked = { }
                )

                // This info text sits under the slider inside the weighted column, so it stays
                // above the save area.
                InfoMessageAtom(
                    model = InfoMessageModel(
                        title = null,
                        description = stringResource(R.string.max_charging_limit_info)
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = paddingMedium)
                        .padding(top = paddingMedium)
                )
            }

            // The save area shares the surface background with the content above it, and it has
            // extra bottom padding (spacingExtraLarge).
            Column(
                modifier = Modifier
                    .background(StateColor.SurfaceBackground.color)
                    .fillMaxWidth()
                    .padding(horizontal = paddingMedium)
                    .padding(top = paddingMedium, bottom = spacingExtraLarge)
            ) {
                // The extra loading hint appears only while isLoading is true, directly above the
                // button, which shows its own spinner through showLoading.
                if (content.isLoading) {
                    InfoMessageAtom(
                        model = InfoMessageModel(
                            title = null,
                            description = stringResource(R.string.max_charging_limit_loading_info)
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(paddingMedium)
                    )
                }

                // SaveClicked is sent only when the button is enabled. showLoading and enabled
                // come from different flags, so the spinner can show while the button is enabled
                // or disabled.
                ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(R.string.max_charging_limit_save),
                        style = ButtonStyle.Primary,
                        showLoading = content.isLoading,
                        enabled = content.isModifiedAndReadyToSave,
                        onClick = { onViewAction(MaxValmeVoViewAction.SaveClicked) }
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Wraps every state in a bottom-sheet host and a Scaffold with a top bar. It then hands off by
 * state type, so loading, error and content share the same frame and background.
 */
@Composable
private fun MaxValmeVoContent(
    state: ValmeVoState,
    onViewAction: (MaxValmeVoViewAction) -> Unit,
) {
    // The sheet host is limited to 95% of the available height. skipHalfExpanded makes sheets open
    // straight to full height instead of stopping half-way.
    ModalBottomSheetLayout(
        bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true),
        modifier = Modifier.fillMaxHeight(0.95f),
        sheetShape = AppShapes.sheetShape,
    ) {
        // The top bar's close icon sends the same Close action as system back, so both exits go
        // through one view-model path.
        Scaffold(
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = stringResource(R.string.max_charging_limit_title),
                        backType = BackIconType.Close,
                        onBackClick = { onViewAction(MaxValmeVoViewAction.Close) },
                    ),
                )
            }
        ) { internalPadding ->
            Column(
                modifier = Modifier
                    .padding(internalPadding)
                    .background(StateColor.SurfaceBackground.color)
                    .fillMaxSize()
            ) {
                // This when is exhaustive over ValmeVoState. Loading is matched by equality,
                // while the other two states are matched by type, and SetValmeVo is passed
                // on to the content overload.
                when (state) {
                    // Loading is compared by equality, so it must stay a single object. The other
                    // branches use is checks and can carry data.
                    ValmeVoState.Loading ->
                        LoadingView()
                    is ValmeVoState.SetValmeVo ->
                        MaxValmeVoContent(content = state, onViewAction = onViewAction)
                    is ValmeVoState.Error ->
                        ErrorView(onViewAction)
                }
            }
        }
    }
}
