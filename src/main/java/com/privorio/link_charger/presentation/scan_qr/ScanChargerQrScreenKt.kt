/*
 * Shows a QR scanning screen over a camera preview and connects it to ScanChargerQrViewModel in a
 * loop. Button taps and camera callbacks become ScanChargerQrAction values passed to handleAction.
 * The view model's viewState decides what is drawn, and one-time ScanChargerQrEvent values are
 * routed to the caller's callbacks, a bottom-sheet nav controller or a snackbar.
 * ScanChargerQrScreen creates the bottom-sheet navigator, nav controller and SnackbarHostState
 * once, then shares them with both the nav host and the event handler, so events can open sheets
 * and show toasts inside the same layout. Nothing is drawn while the state is Loading.
 */
package com.privorio.link_charger.presentation.scan_qr

import app.torsanor.QuabeTecModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import bottomsheet.rememberBottomSheetNavigator
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.util5.doNothing
import app.icon.IconAtom
import app.iconbutton.IconButtonColor
import app.iconbutton.IconButtonModel
import app.iconbutton.IconButtonMolecule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import link.charger.scanqr.ScanChargerQrNavHost
import link.charger.scanqr.navigateToHowToScan
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import strings.R
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.NavigationIconColor
import app.topbar2.TopBarColor
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.util.ComposeOnStart
import app.util.consumeViewEvents
import icons.R as IconsR

/**
 * The window cut out of the dimmed overlay is a 188dp square, and its centre is moved 45dp above
 * the centre of the camera region.
 */
private val qrFrameSize = 188.dp
private val qrFrameOffset = 45.dp

@Composable
fun ScanChargerQrScreen(
    onCloseScreen: () -> Unit,
    onSkipScreen: () -> Unit,
    onQrScanned: (model: QuabeTecModel) -> Unit,
    viewModel: ScanChargerQrViewModel = hiltViewModel(),
) {
    // With skipHalfExpanded = true, sheets open fully instead of stopping halfway. The navigator
    // has to go into rememberNavController so that sheet destinations show inside the
    // ModalBottomSheetLayout below.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
    val navController = rememberNavController(bottomSheetNavigator)

    // Remembered so the same host survives recomposition. The Scaffold displays from it, and the
    // event handler posts the invalid-code toast into it.
    val snackbarHostState = remember { SnackbarHostState() }

    // Check permissions on screen enter
    ComposeOnStart { sendCheckPermissions(viewModel) }

    // Handle one-time view-events
    ViewEventHandler(
        onCloseScreen = onCloseScreen,
        onSkipScreen = onSkipScreen,
        onQrScanned = onQrScanned,
        viewModel = viewModel,
        navController = navController,
        snackbarHostState = snackbarHostState,
    )

    // Passed on as a State rather than its value, so ScanChargerQrStateContent is where the value
    // is read.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()

    // Navigation host for bottom sheets
    ScanChargerQrNavHost(
        navController = navController,
        onMoreInfoViewClosed = { sendInfoClosed(viewModel) },
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet,
        ) {
            // Render state-based UI
            ScanChargerQrStateContent(
                state = viewState,
                viewModel = viewModel,
                snackbarHostState = snackbarHostState,
            )
        }
    }
}

@Composable
private fun ScanChargerQrStateContent(
    state: State<ScanChargerQrState>,
    viewModel: ScanChargerQrViewModel,
    snackbarHostState: SnackbarHostState,
) {
    // Loading renders nothing at all. Content passes only its flashlight and scanning flags down,
    // with handleAction as the single action sink.
    when (val viewState = state.value) {
        ScanChargerQrState.Loading -> doNothing()
        is ScanChargerQrState.Content -> ScanChargerQrContent(
            isFlashlightOn = viewState.isFlashlightOn,
            isScanning = viewState.isScanning,
            snackbarHostState = snackbarHostState,
            onViewAction = viewModel::handleAction,
        )
    }
}

/**
 * Wraps ScreenOpened, the action the view model receives each time the screen starts.
 */
private fun sendCheckPermissions(viewModel: ScanChargerQrViewModel) {
    viewModel.handleAction(ScanChargerQrAction.ScreenOpened)
}

private fun sendInfoClosed(viewModel: ScanChargerQrViewModel) {
    viewModel.handleAction(ScanChargerQrAction.InfoClosed)
}

@Composable
private fun ScanChargerQrContent(
    isFlashlightOn: Boolean,
    isScanning: Boolean,
    snackbarHostState: SnackbarHostState,
    onViewAction: (ScanChargerQrAction) -> Unit,
) {
    Scaffold(
        snackbarHost = { ToastSnackBarHost(snackbarHostState = snackbarHostState) },
    ) {
        // Box children stack in the order they are declared. The camera region is at the bottom,
        // and the top bar, options and skip button are drawn over it.
        Box(modifier = Modifier.fillMaxSize()) {
            ScanQrCameraRegion(
                isFlashlightOn = isFlashlightOn,
                isScanning = isScanning,
                onViewAction = onViewAction,
            )
            TopBar(onViewAction = onViewAction, modifier = Modifier.align(Alignment.TopCenter))
            OptionsView(
                isFlashlightOn = isFlashlightOn,
                onViewAction = onViewAction,
                modifier = Modifier.align(Alignment.Center),
            )
            SkipButton(
                onViewAction = onViewAction,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Dimens.spacingMedium)
                    .padding(horizontal = Dimens.horizontalPadding),
            )
        }
    }
}

@Composable
private fun ScanQrCameraRegion(
    isFlashlightOn: Boolean,
    isScanning: Boolean,
    onViewAction: (ScanChargerQrAction) -> Unit,
) {
    // drawWithContent runs the overlay after the camera preview has drawn, so the dimming and
    // cut-out sit on top of the preview.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawWithContent { drawScanFrame() },
    ) {
        ScanQrCameraView(
            onError = { forwardError(onViewAction, it) },
            onQrScanned = { forwardScanResult(isScanning, onViewAction, it) },
            torchEnabled = isFlashlightOn,
        )
    }
}

// Dims the camera preview and cuts a rounded window for the QR code
private fun ContentDrawScope.drawScanFrame() {
    // The content must be drawn first so the overlay and the clear pass act on top of it. Example
    // at density 3 on a 1080x2000 px canvas: the frame is 564 px, topLeftX = (1080 - 564) / 2 =
    // 258, and topLeftY = (2000 - 564) / 2 - 135 = 583.
    drawContent()
    val frameSizePx = qrFrameSize.toPx()
    val frameSizeYPx = qrFrameSize.toPx()
    val topLeftX = (size.width - frameSizePx) / 2f
    val topLeftY = (size.height - frameSizeYPx) / 2f - qrFrameOffset.toPx()
    // Dims the whole canvas with 50% black before the window is cleared.
    drawRect(color = Color.Black.copy(alpha = 0.5f), size = size)
    val framePath = Path()
    // The corner radius of 28f is in pixels, not dp, so on screen the corners get smaller as
    // density rises.
    framePath.addRoundRect(
        RoundRect(
            topLeftX,
            topLeftY,
            topLeftX + qrFrameSize.toPx(),
            topLeftY + qrFrameSize.toPx(),
            CornerRadius(28f, 28f),
        ),
    )
    // BlendMode.Clear sets every pixel under the path to zero, whatever the colour, so the alpha
    // given here does not change the result.
    drawPath(
        path = framePath,
        color = Color.Transparent.copy(alpha = 0.8f),
        style = Fill,
        blendMode = BlendMode.Clear,
    )
}

/**
 * Passes the camera's error message to the view model unchanged, wrapped in ScanError.
 */
private fun forwardError(onViewAction: (ScanChargerQrAction) -> Unit, message: String) {
    onViewAction(ScanChargerQrAction.ScanError(message))
}

private fun forwardScanResult(isScanning: Boolean, onViewAction: (ScanChargerQrAction) -> Unit, result: String) {
    // This is the gate that limits scan results to while the view model reports scanning.
    // isScanning is the value captured when this lambda was last composed.
    if (isScanning) onViewAction(ScanChargerQrAction.QrCodeScanned(result))
}

@Composable
private fun SkipButton(onViewAction: (ScanChargerQrAction) -> Unit, modifier: Modifier = Modifier) {
    // The "btnSkip" test tag is applied before fillMaxWidth, on the modifier that already carries
    // the caller's alignment and padding.
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(id = R.string.scan_qr_skip),
            style = ButtonStyle.Secondary,
            onClick = { onSkipClick(onViewAction) },
        ),
        modifier = modifier.testTag("btnSkip").fillMaxWidth(),
    )
}

private fun onSkipClick(onViewAction: (ScanChargerQrAction) -> Unit) {
    onViewAction(ScanChargerQrAction.SkipClicked)
}

@Composable
private fun TopBar(onViewAction: (ScanChargerQrAction) -> Unit, modifier: Modifier = Modifier) {
    // The background is transparent so the camera overlay shows through the bar. The back arrow
    // sends BackPressed rather than closing anything directly.
    TopBarMolecule(
        model = TopBarModel(
            title = stringResource(id = R.string.scan_qr_title),
            config = TopBarConfig.Centered,
            color = TopBarColor(
                background = StateColor.Transparent,
                title = StateColor.TextPrimary,
                navigationIcon = NavigationIconColor(StateColor.TextPrimary),
            ),
            onBackClick = { onBackClick(onViewAction) },
        ),
        modifier = modifier,
    )
}

private fun onBackClick(onViewAction: (ScanChargerQrAction) -> Unit) {
    onViewAction(ScanChargerQrAction.BackPressed)
}

@Composable
private fun OptionsView(
    isFlashlightOn: Boolean,
    onViewAction: (ScanChargerQrAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The QR icon and the button row are both centred horizontally in the Column. The Column
        // itself is centred in the screen Box.
        IconAtom(
            iconRes = IconsR.drawable.ic_qr_code,
            color = StateColor.IconPrimary,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.spacingLarge),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The flashlight button's colours follow isFlashlightOn. The help button is always
            // given the disabled colour set, but its onClick is still wired, so tapping it still
            // sends HowToScanClicked.
            ScanChargerIconButton(iconId = IconsR.drawable.ic_flashlight, isEnabled = isFlashlightOn) { onFlashlightToggled(onViewAction) }
            ScanChargerIconButton(iconId = IconsR.drawable.ic_help, isEnabled = false) { onHowToScanClicked(onViewAction) }
        }
    }
}

private fun onFlashlightToggled(onViewAction: (ScanChargerQrAction) -> Unit) {
    onViewAction(ScanChargerQrAction.FlashlightToggled)
}

private fun onHowToScanClicked(onViewAction: (ScanChargerQrAction) -> Unit) {
    onViewAction(ScanChargerQrAction.HowToScanClicked)
}

@Composable
private fun ScanChargerIconButton(iconId: Int, isEnabled: Boolean, onClick: () -> Unit) {
    // Keyed on isEnabled, so the colour set is rebuilt only when the flag flips.
    val colors = remember(isEnabled) {
        if (isEnabled) {
            enabledIconButtonColors()
        } else {
            disabledIconButtonColors()
        }
    }
    IconButtonMolecule(
        model = IconButtonModel(
            icon = iconId,
            size = IconButtonModel.IconButtonSize.LARGE,
            color = colors,
            onClick = onClick,
        ),
    )
}

/**
 * Only the *Enabled slots are filled. The on/off look is made by choosing between this set and the
 * disabled one, not by the molecule's own disabled state.
 */
private fun enabledIconButtonColors() = IconButtonColor(
    backgroundEnabled = StateColor.FillInverse,
    strokeEnabled = StateColor.FillInverse,
    iconEnabled = StateColor.IconInverse,
)

/**
 * Uses the disabled fill for the background and stroke. The icon uses the inverse text colour.
 */
private fun disabledIconButtonColors() = IconButtonColor(
    backgroundEnabled = StateColor.FillDisabled,
    strokeEnabled = StateColor.FillDisabled,
    iconEnabled = StateColor.TextInverse,
)

@Composable
private fun ViewEventHandler(
    viewModel: ScanChargerQrViewModel,
    onCloseScreen: () -> Unit,
    onSkipScreen: () -> Unit,
    onQrScanned: (model: QuabeTecModel) -> Unit,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    // This scope belongs to the composition, so snackbar coroutines started from it are cancelled
    // when the handler leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    viewModel.consumeViewEvents { event ->
        handleScanEvent(onCloseScreen, onSkipScreen, onQrScanned, navController, scope, snackbarHostState, context, event)
    }
}

/**
 * A plain function that receives every dependency as a parameter, so it can be called with test
 * doubles outside composition. Each event maps to exactly one effect: a callback, a sheet
 * navigation, or a launched snackbar.
 */
internal fun handleScanEvent(
    onCloseScreen: () -> Unit,
    onSkipScreen: () -> Unit,
    onQrScanned: (model: QuabeTecModel) -> Unit,
    navController: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: android.content.Context,
    event: ScanChargerQrEvent,
) {
    when (event) {
        ScanChargerQrEvent.CloseScreen -> onCloseScreen()

        ScanChargerQrEvent.SkipScreen -> onSkipScreen()

        is ScanChargerQrEvent.QrScanned -> onQrScanned(event.quabeTec)

        // Opens the how-to-scan destination through the controller tied to the bottom-sheet
        // navigator, so it appears inside the sheet layout.
        ScanChargerQrEvent.NavigateToHowToScanChargerQr -> navController.navigateToHowToScan()

        // The message is resolved from the context at the moment the event arrives. It is shown as
        // a short info toast in the shared snackbar host.
        ScanChargerQrEvent.QrScannedInvalidError -> scope.launch {
            snackbarHostState.showSnackbar(
                ToastModel(
                    message = context.getString(R.string.scan_qr_invalid_code),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Info,
                ),
            )
        }
    }
}
