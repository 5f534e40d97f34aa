/*
 * Renders a map screen that hosts a map fragment inside Compose, with a bottom banner and a
 * bottom-sheet prompt for opening a separate app. The view model drives the screen through a
 * stream of MapEvent values. Location updates move the map camera, errors raise a toast, one event
 * navigates to the sheet route, and another launches the app or its store page. Banner and sheet
 * buttons send actions back to the view model instead of acting directly, so navigation and
 * launching both pass through that event loop. The measured banner height is fed back as bottom
 * padding for the map so the two stay in step.
 */
package app.lorvabex

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.bottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.databinding.FragmentLorvaBexBinding
import app.designsystem.Dimens as ScreenDimens
import app.events3.MapConfig
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.SurfacePrimary
import app.theme.StateColor.TextSecondary
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.launchToast
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import app.uikit.compose.TestTag
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import app.util.getPackageInfoCompat
import app.util5.pxToDpFloat
import bottomsheet.rememberBottomSheetNavigator
import com.altevel.map.view.ElectroMapFragment
import logging.LogHelper
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import navigation.Route

/**
 * Builds the sheet shown on the download route from four string resources. Both buttons only
 * forward to the two callbacks, and the trailing content lambda is empty because the model carries
 * everything shown.
 */
@Composable
private fun showGoToAltevelSheet(onGoToAltevel: () -> Unit, onExploreMap: () -> Unit) {
    val title = stringResource(ResourceIds.altevelSheetTitle)
    val description = stringResource(ResourceIds.altevelSheetDescription)
    val goToAltevelText = stringResource(ResourceIds.goToAltevelButton)
    val exploreMapText = stringResource(ResourceIds.exploreMapButton)
    val primaryButton = BottomSheetButtonUiModel(
        text = goToAltevelText,
        testTag = TestTag("mdl_btnGoAltevel"),
        onClick = { onGoToAltevel() },
    )
    val secondaryButton = BottomSheetButtonUiModel(
        text = exploreMapText,
        testTag = TestTag("btnExploreMap"),
        onClick = { onExploreMap() },
    )
    BottomSheetMolecule(
        model = BottomSheetUiModel(
            title = title,
            description = description,
            primaryButtonModel = primaryButton,
            secondaryButtonModel = secondaryButton,
            testTag = TestTag("mdlOnTheGoWelcome"),
        ),
    ) { }
}

/**
 * Full-width banner with rounded top corners. It shows a title and a description of up to two
 * lines each on the left, and a tertiary button on the right whose click only calls onGoToAltevel.
 */
@Composable
private fun showLorvaBexBottomBanner(
    modifier: Modifier = Modifier,
    onGoToAltevel: () -> Unit,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color = SurfacePrimary,
                    shape = RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius),
                )
                .padding(Dimens.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take whatever width the button leaves, so long text
        // wraps instead of pushing the button off screen.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(end = Dimens.spacing)
                    .fillMaxWidth(),
        ) {
            LabelAtom(
                text = stringResource(ResourceIds.onTheGoBannerTitle),
                style = LabelStyle.Title,
                modifier = Modifier.testTag("lblTopBarTitle"),
                maxLines = 2,
            )
            LabelAtom(
                text = stringResource(ResourceIds.onTheGoBannerDescription),
                style = LabelStyle.Body,
                modifier =
                    Modifier
                        .padding(top = Dimens.spacingSmall)
                        .testTag("bnr_lblFeatureDescription"),
                color = TextSecondary,
                maxLines = 2,
            )
        }

        // The minimum height comes from a shared dimension resource, so the button never renders
        // shorter than that height even with short text.
        ButtonMolecule(
            model =
                ButtonModel(
                    text = stringResource(ResourceIds.onTheGoBannerButton),
                    style = ButtonStyle.Tertiary,
                    onClick = { onGoToAltevel() },
                ),
            modifier =
                Modifier
                    .defaultMinSize(minHeight = dimensionResource(ScreenDimens.buttonMinHeight))
                    .testTag("bnr_btnGoAltevel"),
        )
    }
}

/**
 * Entry composable for the screen. It sets up a scaffold with a toast host, a bottom-sheet layout
 * and a two-route NavHost, and it registers the view model event handler before the routes are
 * declared.
 */
@Composable
fun renderLorvaBexView(
    modifier: Modifier = Modifier,
    viewModel: LorvaBexViewModel = hiltViewModel(),
) {
    // skipHalfExpanded makes the sheet open straight to full height instead of stopping halfway.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    // The controller is built with the sheet navigator so that bottomSheet destinations in the
    // NavHost below render inside ModalBottomSheetLayout.
    val navController = rememberNavController(bottomSheetNavigator)
    val snackbarMessageHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // This is a plain local variable, not remembered state, so assigning the found fragment to it
    // triggers no recomposition.
    var electroMapFragment: ElectroMapFragment? = null

    Scaffold(
        modifier = modifier,
        snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarMessageHostState) },
    ) { paddingValues ->
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            modifier = Modifier.padding(paddingValues),
            sheetShape = RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius),
        ) {
            val context = LocalContext.current

            // Each event from the view model is dispatched here to one of four branches.
            consumeViewEvents(viewModel) { event ->
                when (event) {
                    is MapEvent.UpdatedUserLocation -> {
                        // The safe call means a location update that arrives before the fragment
                        // has been found is ignored, not queued.
                        electroMapFragment?.moveCamera(event.userLocation, event.zoomLevel, true)
                    }

                    is MapEvent.ShowDefaultError -> {
                        // The toast is skipped while another snackbar is showing, so a burst of
                        // errors yields one toast instead of a queue of them. The message resource
                        // is resolved through the context at event time.
                        if (snackbarMessageHostState.currentSnackbarData == null) {
                            launchToast(
                                scope = scope,
                                model =
                                    ToastModel(
                                        message = context.getString(event.error.errorRes),
                                        duration = event.error.duration,
                                        type = event.error.type,
                                    ),
                                snackbarHostState = snackbarMessageHostState,
                            )
                        }
                    }

                    is MapEvent.ShowDownloadAltevelModal -> {
                        // The Altevel route is a bottom sheet destination, so it opens over
                        // the map instead of replacing it.
                        navController.navigate(Route.DownloadAltevel.route)
                    }

                    is MapEvent.GoToAltevel -> {
                        // Launching needs a Context, so it happens here and not in the view model,
                        // which only supplies the store URL.
                        context.launchAltevel(viewModel, event)
                    }
                }
            }

            // The NavHost starts on the map route, and the sheet route is pushed on top by the
            // ShowDownloadAltevelModal event.
            NavHost(
                navController = navController,
                startDestination = Route.LorvaBex.route,
            ) {
                bottomSheet(route = Route.DownloadAltevel.route) {
                    // The primary button only sends an action and leaves any closing to what the
                    // view model emits next. The secondary button pops the sheet first so the map
                    // route is on top before its action is handled.
                    showGoToAltevelSheet(
                        onGoToAltevel = { viewModel.handleAction(ChargePointsFilterEvent.ChargePointsFilterClose) },
                        onExploreMap = {
                            navController.popBackStack()
                            viewModel.handleAction(ChargePointsFilterEvent.ChargePointsFilterApply)
                        },
                    )
                }
                // Map route: the fragment view and the banner overlap in one Box, with the banner
                // pinned to the bottom end.
                composable(route = Route.LorvaBex.route) {
                    Box(modifier = Modifier) {
                        // Banner height in dp, starting at 0, so the map has no bottom padding
                        // until the banner has been laid out once.
                        var bannerHeight by remember { mutableFloatStateOf(0f) }
                        // derivedStateOf here only mirrors bannerHeight. Reading it in the padding
                        // modifier updates the map's padding whenever the banner is measured at a
                        // new height.
                        val mapBottomPadding by remember { derivedStateOf { bannerHeight } }

                        // Inflates the layout that holds the map fragment. The update block runs
                        // on first composition and again on later updates, which is why the null
                        // check inside it is needed.
                        AndroidViewBinding(
                            factory = FragmentLorvaBexBinding::inflate,
                            modifier =
                                Modifier
                                    .align(Alignment.Center)
                                    .padding(bottom = mapBottomPadding.dp),
                            update = {
                                // The map is configured only once, when the fragment is first attached
                                if (electroMapFragment == null) {
                                    // Reads the fragment hosted in the binding's container view.
                                    electroMapFragment = container.getFragment<ElectroMapFragment>()
                                    // The view model is passed along with the config so the map
                                    // fragment can report back to it. The style and the default
                                    // position come from the view model and its companion.
                                    electroMapFragment?.setMapConfig(
                                        MapConfig
                                            .Builder()
                                            .setEnvironment(viewModel.getMapStyle())
                                            .setDefaultPosition(LorvaBexViewModel.getDefaultLocation())
                                            .build(),
                                        viewModel,
                                    )
                                }
                            },
                        )

                        // onGloballyPositioned runs after layout. It converts the banner's pixel
                        // height to dp and subtracts the overlap, so the map stops short of the
                        // banner but still slides under it by that overlap. For example, a 120 dp
                        // banner with a 16 dp overlap gives the map 104 dp of bottom padding.
                        showLorvaBexBottomBanner(
                            modifier =
                                Modifier
                                    .align(Alignment.BottomEnd)
                                    .onGloballyPositioned { coordinates ->
                                        bannerHeight = pxToDpFloat(coordinates.size.height.toFloat()) - Dimens.bannerOverlap.value
                                    }
                                    .testTag("bnrOnTheGo"),
                            onGoToAltevel = { viewModel.handleAction(ChargePointsFilterEvent.ChargePointsFilterReset) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Opens the URL with an ACTION_VIEW intent, letting the system choose the app that handles it.
 */
private fun Context.openPlayStore(playStoreUrl: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)))
}

/**
 * Opens the other app if it is installed and has a launch intent. Otherwise it opens the app's
 * store page, using a URL the view model builds from the event's user id.
 */
private fun Context.launchAltevel(
    viewModel: LorvaBexViewModel,
    event: MapEvent.GoToAltevel,
) {
    try {
        // This call serves as an installed check and its return value is unused. When the package
        // is missing it throws NameNotFoundException, and control moves to the catch block.
        packageManager.getPackageInfoCompat("com.enredats.altevel")
        // An installed package may still have no launcher activity. A null intent then falls
        // through the elvis operator to the store page.
        packageManager.getLaunchIntentForPackage("com.enredats.altevel")?.also {
            startActivity(it)
        } ?: openPlayStore(viewModel.getStoreUrl(event.userId))
    } catch (e: PackageManager.NameNotFoundException) {
        // The missing package is logged as an error, then the code falls back to the store page,
        // the same fallback as a null launch intent.
        LogHelper.errorWithCause(e, "Altevel package not found")
        openPlayStore(viewModel.getStoreUrl(event.userId))
    }
}
