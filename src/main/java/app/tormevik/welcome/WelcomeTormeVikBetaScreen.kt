/*
 * Renders a welcome screen for a beta program: an icon, heading, description and four feature rows
 * scroll in the upper area, and a join button with a disclaimer stays fixed at the bottom. The
 * public composable gets a Hilt view model, collects its view state with lifecycle awareness, and
 * turns one-shot events into navigation callbacks or an error toast. It then hands the state, a
 * shared snackbar host and the view model's action handler to a private stateless content
 * composable. Taps on close and join go back to the view model as actions, and its loading flag
 * drives the button.
 */
package app.tormevik.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.R as DesignR
import app.tormevik.R
import bottomsheet.rememberBottomSheetNavigator as rememberSheetNavigator
import app.util.consumeViewEvents
import app.tormevik.welcome.WelcomeAction as WelcomeTormeVikBetaViewAction
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.image.ImageAtom
import app.uikit.image.ImageModel
import app.uikit.image.ImageSize
import app.uikit.image.ImageSource
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.ui.extensions.scrollShadow
import sD.ActionableCellModel
import sD.ActionableCellMolecule
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import kotlinx.coroutines.launch

/**
 * The viewModel parameter has a default and sits between the two callbacks, so callers usually
 * pass the callbacks by name.
 */
@Composable
fun WelcomeTormeVikBetaScreen(
    onNavigateBack: () -> Unit,
    viewModel: WelcomeTormeVikBetaViewModel = hiltViewModel(),
    onSuccessfullyJoinedSmartBeta: () -> Unit,
) {
    // The scope is tied to this composition and is needed because showing a snackbar suspends
    // while the event callback does not. Leaving the screen cancels the scope, and with it any
    // toast still pending.
    val coroutineScope = rememberCoroutineScope()
    // The context resolves the error text inside the event lambda, where stringResource cannot be
    // called because it is not composable.
    val context = LocalContext.current
    // The host state is remembered across recompositions, and the same instance goes to the
    // content's snackbar host. Toasts launched here therefore appear in that screen's Scaffold.
    val toastHostState = remember { SnackbarHostState() }
    // The collection pauses while the lifecycle is below STARTED, so the UI does not receive state
    // updates in the background.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Each event is handled here as a side effect, either navigation or a toast, and is never kept
    // in viewState.
    viewModel.consumeViewEvents { event ->
        when (event) {
            WelcomeEvent.NavigateBack -> {
                onNavigateBack()
            }

            // onNavigateBack is called before onSuccessfullyJoinedSmartBeta, so back navigation
            // from this screen is requested before the caller reacts to the successful join.
            WelcomeEvent.NavigateToZalraRia -> {
                onNavigateBack()
                onSuccessfullyJoinedSmartBeta()
            }

            WelcomeEvent.ShowError -> {
                // Each error launches its own coroutine because showSnackbar suspends until the
                // toast is dismissed. A second error while one toast is showing waits in the
                // host's queue instead of replacing it.
                coroutineScope.launch {
                    toastHostState.showSnackbar(
                        ToastModel(
                            message = context.getString(R.string.smart_charging_beta_join_error),
                            duration = SnackbarDuration.Short,
                            type = ToastType.Error
                        )
                    )
                }
            }
        }
    }
    // The content gets only state, the host and a callback, never the view model itself. Every
    // user interaction therefore goes through handleAction.
    WelcomeTormeVikBetaContent(
        viewState = viewState,
        snackbarHostState = toastHostState,
        onAction = viewModel::handleAction,
    )
}

/**
 * Stateless layout for the screen. It reads only viewState.isLoading and emits OnBackClicked or
 * OnStartBetaClicked through onAction.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialNavigationApi::class)
@Composable
private fun WelcomeTormeVikBetaContent(
    viewState: WelcomeTormeVikBetaViewState,
    snackbarHostState: SnackbarHostState,
    onAction: (WelcomeTormeVikBetaViewAction) -> Unit
) {
    // With skipHalfExpanded set to true, a sheet shown through this navigator moves between hidden
    // and fully expanded with no half state.
    val bottomSheetNavigator = rememberSheetNavigator(skipHalfExpanded = true)
    val scrollState = rememberScrollState()
    // The Scaffold is given this behavior's nestedScrollConnection so it can observe nested scroll
    // deltas. The top bar itself takes the column's scrollState.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // The whole layout, sheet host included, is limited to 95 percent of the available height.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = Modifier.fillMaxHeight(.95f),
        sheetShape = AppShapes.shape
    ) {
        // The content lambda's padding value is applied first, so the body starts below the top
        // bar.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                topBarMolecule(
                    TopBarModel(
                        title = stringResource(R.string.smart_charging_beta_title),
                        config = TopBarConfig.Centered,
                        backType = BackIconType.Close,
                        onBackClick = {
                            onAction(WelcomeTormeVikBetaViewAction.OnBackClicked)
                        }
                    ),
                    scrollState = scrollState
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .padding(it)
                        .background(StateColor.Background.color)
                        .fillMaxSize()
                ) {
                    // weight(1f) gives this scrolling column all the height left after the footer
                    // is measured, so the footer stays at the bottom. The same scrollState is
                    // shared with the top bar and the footer shadow, so all three follow one
                    // offset.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(scrollState)
                    ) {
                        // The same value is used for width and height, giving a square 48 by 48 dp
                        // icon tinted with the accent color.
                        val imageSize = 48.dp
                        ImageAtom(
                            model = ImageModel(
                                source = ImageSource.Resource(
                                    DesignR.drawable.ic_smart_charging,
                                    ImageSize.Fixed(imageSize, imageSize),
                                    StateColor.Accent
                                )
                            )
                        )
                        // The alignment is applied before the padding, which centres the padded
                        // label inside the column.
                        LabelAtom2(
                            text = stringResource(R.string.smart_charging_beta_heading),
                            style = LabelStyle.Heading,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = Dimens.horizontal),
                        )
                        // The two padding calls add up: the label gets large top and small bottom
                        // spacing plus the standard horizontal inset on both sides.
                        LabelAtom2(
                            text = stringResource(R.string.smart_charging_beta_description),
                            style = LabelStyle.Body,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = Dimens.spacingLarge, bottom = Dimens.spacingSmall)
                                .padding(horizontal = Dimens.horizontal),
                            textAlign = TextAlign.Center,
                        )
                        // Each of the four feature rows has the same structure: a title string and
                        // an icon on a subtle accent background. actionableCellButton is null, so
                        // no button is given to the row.
                        ActionableCellMolecule(
                            model = ActionableCellModel(
                                title = stringResource(R.string.smart_charging_beta_feature_1),
                                variant = ActionableCellModel.CellVariant.Icon(
                                    DesignR.drawable.ic_beta_feature_1,
                                    StateColor.AccentSubtle,
                                    StateColor.Accent
                                ),
                                actionableCellButton = null,
                            )
                        )
                        ActionableCellMolecule(
                            model = ActionableCellModel(
                                title = stringResource(R.string.smart_charging_beta_feature_2),
                                variant = ActionableCellModel.CellVariant.Icon(
                                    DesignR.drawable.ic_beta_feature_2,
                                    StateColor.AccentSubtle,
                                    StateColor.Accent
                                ),
                                actionableCellButton = null,
                            )
                        )
                        ActionableCellMolecule(
                            model = ActionableCellModel(
                                title = stringResource(R.string.smart_charging_beta_feature_3),
                                variant = ActionableCellModel.CellVariant.Icon(
                                    DesignR.drawable.ic_beta_feature_3,
                                    StateColor.AccentSubtle,
                                    StateColor.Accent
                                ),
                                actionableCellButton = null,
                            )
                        )
                        // The fourth row reuses the header's drawable, and its title is wrapped in
                        // redundant parentheses without changing the value.
                        ActionableCellMolecule(
                            model = ActionableCellModel(
                                title = (stringResource(R.string.smart_charging_beta_feature_4)),
                                variant = ActionableCellModel.CellVariant.Icon(
                                    DesignR.drawable.ic_smart_charging,
                                    StateColor.AccentSubtle,
                                    StateColor.Accent
                                ),
                                actionableCellButton = null,
                            )
                        )
                    }
                    // The footer sits outside the scrolling column, so it never moves.
                    // scrollShadow reads the shared scrollState, and the solid background keeps
                    // the footer opaque over the screen's background color.
                    Column(
                        modifier = Modifier
                            .scrollShadow(scrollState)
                            .background(StateColor.Background.color)
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.horizontal)
                            .padding(top = Dimens.horizontal, bottom = Dimens.spacingSmall)
                    ) {
                        // While viewState.isLoading is true, the button is disabled and shows a
                        // spinner. Further taps cannot send another OnStartBetaClicked until
                        // loading ends.
                        ButtonMolecule(
                            model = ButtonModel(
                                text = stringResource(R.string.smart_charging_beta_join_button),
                                enabled = viewState.isLoading.not(),
                                showLoading = viewState.isLoading,
                                onClick = {
                                    onAction(WelcomeTormeVikBetaViewAction.OnStartBetaClicked)
                                },
                                style = ButtonStyle.Primary
                            ),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                        )
                        // The disclaimer caption is centred and spaced from the button by the
                        // horizontal dimension, which is also used as vertical spacing in this
                        // footer.
                        LabelAtom2(
                            text = stringResource(R.string.smart_charging_beta_disclaimer),
                            style = LabelStyle.Caption,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = Dimens.horizontal),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            },
            snackbarHost = {
                ToastSnackBarHost(
                    snackbarHostState = snackbarHostState
                )
            }
        )
    }
}
