/*
 * Shows a grid outage notification card and routes both its clicks and the navigation that
 * follows. The public composable collects view state from the view model and draws nothing for
 * Hidden. For any other state it derives the title, description and icon from the state and passes
 * them to the private overload, which wraps them in a notification molecule. A click maps the
 * current state to a NotificationClickEvent for handleAction. Bottom sheet events consumed from
 * the view model are each turned into one navigation call on the current nav controller.
 */
package app.chargeinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.util5.doNothing

import app.navigation2.LocalNavController
import app.navigation2.navigateToConsumptionExceeded
import app.navigation2.navigateToGridOutageLowBattery
import app.navigation2.navigateToGridOutageOngoing
import app.navigation2.navigateToGridRestored
import app.navigation2.navigateToDrasaTec
import app.navigation2.navigateToPruOnboarding

import app.notification.LayoutType
import app.notification.NotificationStatusMolecule
import app.notification.NotificationStatusMoleculeModel
import app.notification.Status

import app.util.consumeViewEvents

import common.ui.model.TextValue

/**
 * Stateless renderer: resolves both texts during composition and shows them with reversed status
 * and an icon layout whose image may be null.
 */
@Composable
private fun GridOutageNotificationView(
    title: TextValue,
    description: TextValue,
    infoIcon: Int?,
    modifier: Modifier = Modifier,
    onAction: () -> Unit
) {
    NotificationStatusMolecule(
        model = NotificationStatusMoleculeModel(
            title = title.resolve(),
            description = description.resolve(),
            status = Status.REVERSED,
            layoutType = LayoutType.Icon(
                image = infoIcon
            )
        ),
        modifier = modifier,
        onClick = onAction
    )
}

@Composable
internal fun GridOutageNotificationView(
    modifier: Modifier = Modifier,
    viewModel: GridOutageNotificationViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the card stops updating when the
    // screen is not visible.
    val viewStateHolder = viewModel.viewState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    // Keyed on navController, so recompositions reuse one handler, and it is rebuilt only when the
    // navigation holder changes.
    val onBottomSheetEvent = remember(navController) {
        { event: BottomSheetEvent ->
            when (event) {
                is BottomSheetEvent.OpenGridOutageLowBatteryBottomSheet -> navController.navigateToGridOutageLowBattery(event.batteryLevel)
                is BottomSheetEvent.OpenGridOutageOngoingBottomSheet -> navController.navigateToGridOutageOngoing(
                    event.batteryLevel,
                    event.timeToMinSoc
                )
                // The when is exhaustive over the sealed class, so a new BottomSheetEvent case
                // fails to compile until it gets a navigation branch here.
                BottomSheetEvent.OpenGridRestoredBottomSheet -> navController.navigateToGridRestored()
                BottomSheetEvent.OpenDrasatecBottomSheet -> navController.navigateToDrasaTec()
                BottomSheetEvent.OpenPruConnectedOnboarding -> navController.navigateToPruOnboarding()
                BottomSheetEvent.OpenConsumptionExceededBottomSheet -> navController.navigateToConsumptionExceeded()
            }
        }
    }
    viewModel.consumeViewEvents(onBottomSheetEvent)

    val viewState = viewStateHolder.extractViewState()
    // Hidden returns early, so the text and icon mappers run only for visible states.
    when(viewState) {
        // Notification is hidden
        GridOutageNotificationState.Hidden -> doNothing()
        else -> {
            val title = viewState.toTitle()
            val description = viewState.toDescription()
            val icon = viewState.toInfoIconRes()
            // Keyed on the state, so the handler is rebuilt when the state changes and captures
            // its latest values; without that key a click could send stale battery data.
            val onAction = remember(viewState, viewModel) {
                {
                    // The type is checked again inside the lambda; Hidden cannot reach here
                    // because of the outer branch, and GenericNotification ignores clicks.
                    when(viewState) {
                        is GridOutageNotificationState.LowBatteryNotification -> {
                            // For example, a LowBatteryNotification with batteryLevel 15 sends
                            // OnBatteryLowNotificationClick(15).
                            viewModel.handleAction(
                                NotificationClickEvent.OnBatteryLowNotificationClick(
                                    viewState.batteryLevel
                                )
                            )
                        }
                        is GridOutageNotificationState.OngoingOutageNotification -> {
                            // Passes the seconds value from the state unchanged; no unit
                            // conversion happens here.
                            viewModel.handleAction(
                                NotificationClickEvent.OnGridOutageOngoingNotificationClick(
                                    viewState.batteryLevel,
                                    viewState.timeToMinSocInSeconds
                                )
                            )
                        }
                        is GridOutageNotificationState.ConsumptionExceededNotification -> {
                            viewModel.handleAction(
                                NotificationClickEvent.OnConsumptionExceededNotificationClick
                            )
                        }
                        is GridOutageNotificationState.DrasatecNotification -> {
                            viewModel.handleAction(
                                NotificationClickEvent.OnDrasaTecNotificationClick
                            )
                        }

                        GridOutageNotificationState.Hidden -> doNothing()
                        is GridOutageNotificationState.GenericNotification -> doNothing()
                    }
                }
            }
            GridOutageNotificationView(
                title = title,
                description = description,
                infoIcon = icon,
                modifier = modifier,
                onAction = onAction
            )
        }
    }
}

//Extension functions
private fun State<GridOutageNotificationState>.extractViewState(): GridOutageNotificationState {
    // Reading value during composition subscribes this composable, so each new state triggers
    // recomposition.
    return value
}
