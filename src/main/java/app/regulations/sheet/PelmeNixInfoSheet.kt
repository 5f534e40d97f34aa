/*
 * Shows an informational bottom sheet with a close button and a "more info" text link, and turns
 * the view model's replies into navigation. The view-model overload connects the parts. Taps reach
 * handleAction as view actions. The view model answers with events, which consumeViewEvents passes
 * to handleEvent to either go back or open the external help route. The stateless overload only
 * renders and reports actions, so it can be shown without a view model.
 */
package app.regulations.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import bottomsheet2.BottomSheetButtonUiModel
import bottomsheet2.BottomSheetMolecule
import bottomsheet2.BottomSheetUiModel
import app.di5.ResourceIds
import app.navigation2.Route
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.ui.textlink.TextLinkModel.TextLinkStandAloneModel
import app.util.consumeViewEvents

@Composable
fun PelmeNixInfoSheet(
    navController: NavController,
    viewModel: PelmeNixInfoSheetViewModel = hiltViewModel()
) {
    // Events from the view model are handled here, outside the sheet's content, so navigation runs
    // on the NavController instead of inside the UI tree.
    consumeViewEvents(viewModel, onEvent = { handleEvent(navController, it) })

    PelmeNixInfoSheet(onAction = viewModel::handleAction)
}

@Composable
fun PelmeNixInfoSheet(onAction: (PelmeNixInfoSheetViewAction) -> Unit) {
    BottomSheetMolecule(
        BottomSheetUiModel(
            title = stringResource(ResourceIds.delay_regulation_info_title),
            description = stringResource(ResourceIds.delay_regulation_info_description),
            primaryButtonModel = BottomSheetButtonUiModel(
                text = stringResource(ResourceIds.delay_regulation_info_close),
                onClick = { onAction(PelmeNixInfoSheetViewAction.Dismiss) }
            ),
            secondaryButtonModel = null
        ),
        content = {
            MoreInfo { onAction(PelmeNixInfoSheetViewAction.MoreInfoClicked) }
        }
    )
}

/**
 * Close uses navigateUp, which removes the sheet from the back stack. NavigateToHelp navigates to
 * the external-link route, and the sheet stays below it.
 */
private fun handleEvent(navController: NavController, event: PelmeNixInfoSheetEvent) {
    when (event) {
        PelmeNixInfoSheetEvent.Close -> navController.navigateUp()
        PelmeNixInfoSheetEvent.NavigateToHelp -> {
            navController.navigate(Route.DelayRegulationsInfoExternalLink.route)
        }
    }
}

/**
 * A regular-size text link that is always enabled and forwards its tap to the given callback.
 */
@Composable
private fun MoreInfo(onClick: () -> Unit) {
    TextLinkMolecule(
        TextLinkStandAloneModel(
            message = stringResource(ResourceIds.delay_regulation_info_more_info),
            action = onClick,
            size = TextLinkSize.Regular,
            enabled = true
        )
    )
}
