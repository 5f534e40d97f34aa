/*
 * Two composables show a meter error notification. The stateful one gets its view model from Hilt
 * and collects the view state with the lifecycle. It turns navigation events into NavController
 * routes and sends clicks back as UiEvent.OnClick. The stateless one draws nothing when the state
 * is Hidden. When the state is Visible, it draws an error-status notification whose title, message
 * and test tag come from the private mappers below.
 */
package app.meter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.util5.noOp
import app.di5.ResourceIds
import app.navigation2.Route
import app.notification.LayoutType
import app.notification.NotificationStatusMolecule
import app.notification.NotificationStatusMoleculeModel
import app.notification.Status
import app.util.consumeViewEvents

@Composable
internal fun MeterErrorView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: MeterErrorViewModel =
        hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state read through `by`
    // causes recomposition.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The when covers the sealed NavigationEvent with no else, so adding a subclass forces a new
    // branch here.
    val projectEventHandler: (NavigationEvent) -> Unit = {
        when (it) {
            NavigationEvent.OpenEvmeRoScreen ->
                navController.navigate(
                    route =
                        Route.EvmeRo.route,
                )

            NavigationEvent.OpenVellaRexScreen ->
                navController.navigate(
                    route =
                        Route.VellaRex.route,
                )
        }
    }

    viewModel.consumeViewEvents(
        onEvent = projectEventHandler,
    )

    // Only the plain state and a click callback are passed, which keeps the overload below free of
    // any view model.
    MeterErrorView(
        viewState = state,
        modifier = modifier,
        onClick = {
            viewModel.handleAction(
                action = UiEvent.OnClick,
            )
        },
    )
}

@Composable
fun MeterErrorView(
    viewState: MeterErrorState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hidden draws no notification at all, so the call leaves nothing in the layout.
    when (viewState) {
        MeterErrorState.Hidden ->
            noOp()

        is MeterErrorState.Visible -> {
            NotificationStatusMolecule(
                model =
                    NotificationStatusMoleculeModel(
                        description = stringResource(viewState.uiModel.type.getMessageStringRes()),
                        title = stringResource(viewState.uiModel.type.getTitleStringRes()),
                        status = Status.ERROR,
                        layoutType = LayoutType.None,
                    ),
                modifier = modifier.testTag(viewState.uiModel.type.getContextKey()),
                onClick = onClick,
            )
        }
    }
}

/**
 * Like the two mappers after it, this has no else branch, so adding a MeterErrorType fails to
 * compile until all three handle it.
 */
private fun MeterErrorType.getTitleStringRes(): Int =
    when (this) {
        MeterErrorType.LIMIT_INVALID_MEASURE -> ResourceIds.meter_error_invalid_measure_title
        MeterErrorType.QUEUE_METER_FAILED -> ResourceIds.meter_error_queue_failed_title
    }

private fun MeterErrorType.getMessageStringRes(): Int =
    when (this) {
        MeterErrorType.LIMIT_INVALID_MEASURE -> ResourceIds.meter_error_invalid_measure_message
        MeterErrorType.QUEUE_METER_FAILED -> ResourceIds.meter_error_queue_failed_message
    }

// Test tag of the error notification
private fun MeterErrorType.getContextKey(): String =
    when (this) {
        // Each type has its own tag, so tests can tell which error is on screen.
        MeterErrorType.LIMIT_INVALID_MEASURE -> "ctxInvalidMeasurementError"
        MeterErrorType.QUEUE_METER_FAILED -> "ctxMeterFailedError"
    }
