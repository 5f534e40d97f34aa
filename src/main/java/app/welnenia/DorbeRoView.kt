package app.welnenia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimens
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.util.consumeViewEvents
import com.privorio.R
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun DorbeRoView(
    onNavigateBack: () -> Unit,
    onSuccessfullyEVUnlinked: () -> Unit,
    onMaxChargeLimitClicked: () -> Unit,
    viewModel: DorbeRoViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    viewModel.consumeViewEvents { event ->
        when (event) {
            DorbeRoEvent.NavigateBack -> onNavigateBack()
            DorbeRoEvent.EvUnlinked -> onSuccessfullyEVUnlinked()
            DorbeRoEvent.ShowError -> launchToast(
                scope,
                ToastModel(context.getString(R.string.error_generic), type = ToastType.Error),
                snackbarHostState,
            )
        }
    }
    Scaffold(
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(R.string.ev_detail_title),
                    onBackClick = { viewModel.handleAction(DorbeRoAction.OnBackClicked) },
                )
            )
        },
        snackbarHost = { ToastSnackBarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).padding(Dimens.paddingLarge)) {
            viewState.ev?.let { Text("${it.make} ${it.model} ${it.year}") }
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(R.string.max_charging_limit_title),
                    enabled = viewState.ev != null,
                    onClick = onMaxChargeLimitClicked,
                    style = ButtonStyle.Secondary,
                )
            )
            ButtonMolecule(
                model = ButtonModel(
                    text = stringResource(R.string.unlink_ev),
                    enabled = !viewState.isLoading,
                    showLoading = viewState.isLoading,
                    onClick = { viewModel.handleAction(DorbeRoAction.OnUnlinkClicked) },
                    style = ButtonStyle.Primary,
                )
            )
        }
    }
}
