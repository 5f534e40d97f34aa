/*
 * Drives the TLS certificate screen: it reads the view model's state with lifecycle awareness,
 * shows a sending, list or empty view based on it, and sends every user action back through the
 * view model's handleAction. One-off events come the other way through handleEvent, which turns
 * them into toasts in a shared SnackbarHostState or opens the system content picker. The picker's
 * result returns through onFileSelected as a FileSelected action that carries the Uri as a string,
 * which closes the loop. The snackbar host, coroutine scope and picker launcher are remembered
 * once in TLSCertificateScreen and passed down, so the event handler and the layout share the same
 * instances.
 */
package app.certificates

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.ui.FeatureTemplateScreen
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import sD.ActionableCellModel
import sD.ActionableCellModel.ActionableCellButton
import sD.ActionableCellMolecule
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import app.designsystem.emptystate.EmptyState
import app.designsystem.emptystate.EmptyStateImage
import app.designsystem.emptystate.EmptyStateModel
import app.uikit.label.LabelAtom as TextAtom
import app.uikit.label.LabelStyle
import app.theme.AppColors
import app.theme.Dimens as Dimensions
import app.res.icons.IconIds
import app.res.ids.ResourceIds
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.unwrapState
import app.util.consumeViewEvents as consumeFilteredViewEvents
import certification.TlsCertificateDestination
import kotlinx.coroutines.CoroutineScope
import ocpp.certificate.OcppCertificateRole

/**
 * Runs outside composition, so it takes a Context and uses getString instead of stringResource.
 * The three toast branches build a short ToastModel and post it through launchToast on the
 * screen's coroutine scope; only OpenFileManager touches the launcher.
 */
private fun handleEvent(
    coroutineScope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    fileChooserLauncher: ManagedActivityResultLauncher<String, Uri?>,
    event: CertificateAction
) {
    when (event) {
        CertificateAction.ShowDeleteCertificateSuccess -> {
            val toastModel =
                ToastModel(
                    message = context.getString(ResourceIds.deleteCertificateSuccessMessage),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Success
                )
            launchToast(coroutineScope, toastModel, snackbarHostState)
        }

        // Same as the success branch except for ToastType.Error, so the two differ only in message
        // and styling, not in duration.
        CertificateAction.ShowDeleteCertificateError -> {
            val toastModel =
                ToastModel(
                    message = context.getString(ResourceIds.deleteCertificateErrorMessage),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Error
                )
            launchToast(coroutineScope, toastModel, snackbarHostState)
        }

        CertificateAction.OpenFileManager -> {
            fileChooserLauncher.launch("*/*")
        }

        // This is the event CertificateAction.CertificateLoaded, which is separate from the state
        // CertificateState.CertificateLoaded; it only shows a toast and does not change what is
        // rendered.
        CertificateAction.CertificateLoaded -> {
            val toastModel =
                ToastModel(
                    message = context.getString(ResourceIds.certificateLoadedMessage),
                    duration = SnackbarDuration.Short,
                    type = ToastType.Success
                )
            launchToast(coroutineScope, toastModel, snackbarHostState)
        }
    }
}


@Composable
private fun OcppCertificateRole.toScreenName() =
    when(this) {
        OcppCertificateRole.OCPP_CSMS_ROOT -> stringResource(ResourceIds.csmsRootCertificateName)
        OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> name
        OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> name
        OcppCertificateRole.OCPP_MO_ROOT -> name
        OcppCertificateRole.OCPP_V2G_ROOT -> name
        OcppCertificateRole.OCPP_V2G_CHAIN -> name
    }

/**
 * Each cell's action button only asks to open the delete dialog; deletion itself waits for
 * ConfirmDelete from the dialog's primary button, so a single tap never removes a certificate.
 */
@Composable
private fun CertificatesList(
    uiModel: TLSCertificateUiModel,
    modifier: Modifier = Modifier,
    onCertificateClick: (CertificateViewAction) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Builds one cell per certificate in list order. Each lambda captures its own certificate,
        // so ShowDeleteDialog tells the view model exactly which entry the user tapped. An empty
        // list renders nothing here; the empty screen comes from the NoCertificateYet state
        // instead.
        uiModel.certificates.forEach { certificate ->
            val certificateName = certificate.role.toScreenName()
            ActionableCellMolecule(
                model = ActionableCellModel(
                    title = certificateName,
                    actionableCellButton = ActionableCellButton(
                        resource = IconIds.certificateActionIcon,
                        action = { onCertificateClick(CertificateViewAction.ShowDeleteDialog(certificate)) }
                    )
                )
            )
        }
        // The dialog is drawn inside the same Column, after the list. Its confirm action reads
        // showDeleteDialog.certificateToDelete when the click happens, not when the dialog is built.
        if(uiModel.showDeleteDialog.showDialog) {
            // The secondary button closes the dialog (DismissDeleteDialog).
            AlertDialog(
                model = AlertDialogModel(
                    title = stringResource(ResourceIds.deleteDialogTitle),
                    description = stringResource(ResourceIds.deleteDialogDescription),
                    style = AlertDialogStyle.DESTRUCTIVE,
                    isLoading = uiModel.showDeleteDialog.isLoading,
                    primaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(ResourceIds.deleteDialogConfirm),
                        action = { onCertificateClick(CertificateViewAction.ConfirmDelete(uiModel.showDeleteDialog.certificateToDelete)) }
                    ),
                    secondaryButtonModel = AlertDialogButtonModel(
                        text = stringResource(ResourceIds.deleteDialogSecondaryAction),
                        action = { onCertificateClick(CertificateViewAction.DismissDeleteDialog) }
                    )
                )
            )
        }
    }
}

/**
 * The Column is pinned to TopCenter and the 150.dp Box acts as a fixed top spacer. The button only
 * reports OpenFileManagerClick; the picker opens only when an OpenFileManager event comes back
 * through handleEvent.
 */
@Composable
private fun NoCertificate(
    modifier: Modifier = Modifier,
    onViewAction: (CertificateViewAction) -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {
            Box(modifier = Modifier.height(150.dp))
            EmptyState(
                emptyStateModel = EmptyStateModel(
                    image = EmptyStateImage.Icon(IconIds.noCertificateIllustration),
                    title = stringResource(ResourceIds.noCertificateTitle),
                    description = stringResource(ResourceIds.noCertificateDescription)
                )
            )
            ButtonMolecule(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                model = ButtonModel(
                    text = stringResource(ResourceIds.addCertificateButton),
                    style = ButtonStyle.Primary,
                    startIconRes = IconIds.addIcon,
                    onClick = {
                        onViewAction(CertificateViewAction.OpenFileManagerClick)
                    }
                )
            )
        }
    }
}

/**
 * The 150.dp spacer comes before the loader even though the column is centered vertically, so the
 * loader and text sit lower than true center.
 */
@Composable
private fun Sending(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Dimensions.contentSpacing)
            .padding(top = Dimensions.contentSpacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.height(150.dp))
        Box(modifier = Modifier.size(Dimensions.loaderSize).height(Dimensions.loaderSize)) {
            CircularProgressIndicator(color = AppColors.Loading.indicator.color)
        }
        TextAtom(
            text = stringResource(ResourceIds.sendingTitle),
            style = LabelStyle.LabelStyleM,
            modifier = Modifier.padding(top = Dimensions.contentSpacing)
        )
        TextAtom(
            text = stringResource(ResourceIds.sendingDescription),
            style = LabelStyle.LabelStyleB,
            modifier = Modifier.padding(top = Dimensions.textSpacing)
        )
    }
}

/**
 * The caller's modifier goes to whichever child is chosen, not to this Box, which always fills the
 * available space.
 */
@Composable
fun TLSCertificateContent(
    state: CertificateState,
    modifier: Modifier = Modifier,
    onViewAction: (CertificateViewAction) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        when (state) {
            is CertificateState.CertificateLoaded -> {
                // isSending is checked first in both states, so while an upload runs the spinner
                // replaces either the list or the empty view, and neither can be tapped.
                if(state.isSending) {
                    Sending(modifier)
                } else {
                    CertificatesList(state.uiModel, modifier, onViewAction)
                }
            }

            is CertificateState.NoCertificateYet -> {
                if(state.isSending) {
                    Sending(modifier)
                } else {
                    NoCertificate(modifier, onViewAction)
                }
            }
        }
    }
}

/**
 * GetContent yields null when the user leaves the picker without choosing, so no action is sent in
 * that case. The Uri is turned into a String before it reaches the view model.
 */
private fun onFileSelected(viewModel: TLSCertificateViewModel, uri: Uri?) {
    if (uri != null) {
        val uriString = uri.toString()
        viewModel.handleAction(CertificateViewAction.FileSelected(uriString))
    }
}


/**
 * The view model defaults to a Hilt-provided instance scoped to the current navigation entry;
 * tests or previews can pass their own.
 */
@Composable
fun TLSCertificateScreen(
    onBackClicked: () -> Unit,
    viewModel: TLSCertificateViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen does not recompose in the background.
    val state = viewModel.viewState.collectAsStateWithLifecycle()

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The launcher has to be registered during composition, unconditionally and before any event
    // can call launch on it; handleEvent only ever receives this already registered instance.
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { onFileSelected(viewModel, it) }
    )

    // Passing CertificateAction::class narrows the view model's event stream to this screen's
    // event type, so handleEvent can match on CertificateAction directly.
    viewModel.consumeFilteredViewEvents(CertificateAction::class) { event ->
        handleEvent(coroutineScope, context, snackbarHostState, fileChooserLauncher, event)
    }

    // Gives the template the route and navigation arguments of this destination, so it knows which
    // screen it is hosting.
    val startDestinationParams =
        StartDestinationParams(
            TlsCertificateDestination.route,
            TlsCertificateDestination.navArguments
        )
    val topBarConfiguration =
        TopBarConfiguration(
            title = stringResource(ResourceIds.tlsCertificateTitle)
        )
    // The top-bar back button goes to the template (which leaves through onNavigateBack).
    FeatureTemplateScreen(
        viewModel = viewModel,
        startDestinationParams = startDestinationParams,
        topBarConfiguration = topBarConfiguration,
        onNavigateBack = onBackClicked,
    ) {
        // The Box stacks the snackbar host over the content at BottomCenter, so toasts overlay the
        // list or empty view instead of pushing it aside.
        Box(modifier = Modifier.fillMaxSize()) {
            TLSCertificateContent(
                state = state.unwrapState(),
                modifier = Modifier.fillMaxHeight(),
                onViewAction = { action -> viewModel.handleAction(action) }
            )
            ToastSnackBarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
