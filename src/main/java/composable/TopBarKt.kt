/*
 * Builds the schedule list's top bar from a resource title, a back action and one always-visible
 * info button. The Large config receives the scroll behaviour supplied by the caller. The info
 * button's click is routed by the view state's toolbarInfo to either the discharging or the
 * charging info callback.
 */
package composable

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.uikit.topbar.TopBarButtonAtom
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import app.ui.DrawableRes
import app.di5.ResourceIds
import com.privorio.charger_schedules.list.presentation.ScheduleListViewState
import com.privorio.charger_schedules.list.presentation.ToolbarMode

/**
 * The opt-in is required because TopAppBarScrollBehavior is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBar(
    state: ScheduleListViewState,
    scrollBehavior: TopAppBarScrollBehavior,
    onBackClick: () -> Unit,
    onDischargingInfoClick: () -> Unit,
    onChargeInfoClick: () -> Unit
) = TopBarMolecule(
    TopBarModel(
        title = stringResource(ResourceIds.charger_schedules_title),
        actions = {
            TopBarButtonAtom(
                TopBarButtonModel(
                    isVisible = true,
                    isLoading = false,
                    content = TopBarButtonContentModel(image = DrawableRes.ic_info)
                ),
                modifier = Modifier.testTag("toolbarInfoIcon")
            ) {
                // The mode is read when the button is clicked, from the state passed into this
                // composition.
                when (state.toolbarInfo) {
                    // DISCHARGE and CHARGE each map to their own callback, and the button does
                    // nothing else.
                    ToolbarMode.DISCHARGE -> onDischargingInfoClick()
                    ToolbarMode.CHARGE -> onChargeInfoClick()
                }
            }
        },
        onBackClick = onBackClick,
        config = TopBarConfig.Large(scrollBehavior)
    )
)
