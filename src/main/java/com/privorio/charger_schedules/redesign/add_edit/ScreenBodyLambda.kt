/*
 * Builds the composable content block for the add/edit screen. The block nests a Scaffold inside a
 * ModalBottomSheetLayout driven by the given BottomSheetNavigator, so bottom-sheet destinations
 * open over the whole editor. The top bar and the editor body share one ScrollState and both
 * forward user actions to the view model's handleAction. The body reads the screen state, and the
 * snackbar host shows messages posted to hostState.
 */
package com.privorio.charger_schedules.redesign.add_edit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import content.ContentParams
import app.theme.AppShapes
import app.toast.ToastSnackBarHost

/**
 * Returns a lambda rather than drawing directly, so the caller decides when it runs and with which
 * ContentParams, which the block never reads.
 */
@Composable
internal fun ScreenBodyLambda(
    bottomSheetNavigator: BottomSheetNavigator,
    mode: ScheduleEditMode,
    scrollState: ScrollState,
    viewModel: SchedulesAddEditViewModel,
    hostState: SnackbarHostState,
    state: State<ScheduleAddEditState>
): @Composable (ContentParams) -> Unit = {
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = AppShapes.bottomSheet,
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopBar(
                        mode = mode,
                        scrollState = scrollState,
                        onViewAction = viewModel::handleAction
                    )
                },
                snackbarHost = {
                    ToastSnackBarHost(snackbarHostState = hostState)
                },
                content = {
                    EditorBodyContent(
                        scrollState = scrollState,
                        state = state,
                        onViewAction = viewModel::handleAction
                    )
                }
            )
        }
    )
}
