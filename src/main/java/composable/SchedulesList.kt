/*
 * Lays out the schedules as a column of swipeable rows, each followed by a divider. Every row's
 * callbacks close over that schedule's id, so the caller's id-based callbacks get the id, never
 * the model.
 */
package composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.StateColor
import com.privorio.charger_schedules.list.presentation.ScheduleListViewState

@Composable
fun SchedulesList(
    state: ScheduleListViewState,
    onScheduleClick: (scheduleId: Int) -> Unit,
    onScheduleDelete: (scheduleId: Int) -> Unit,
    onToggleCheckedChange: (scheduleId: Int, isChecked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // A null schedules list leaves the outer column empty, while an empty list adds an inner
        // column with no children.
        state.schedules?.let { schedules ->
            Column(modifier = Modifier) {
                // key(schedule) binds each row's remembered state, such as its interaction source,
                // to the schedule's equality rather than its position. Deleting one row therefore
                // does not move state onto its neighbour.
                schedules.forEach { schedule ->
                    key(schedule) {
                        ScheduleListItem(
                            scheduleUIModel = schedule,
                            onScheduleClick = { onScheduleClick(schedule.id) },
                            onScheduleDeleted = { onScheduleDelete(schedule.id) },
                            onToggleCheckedChange = { onToggleCheckedChange(schedule.id, it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("containerSchedule"),
                            showType = state.isBiDiCharger,
                        )

                        // A divider is drawn after every row, including the last one.
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                            thickness = 1.dp,
                            color = StateColor.StrokeSecondary.color,
                        )
                    }
                }
            }
        }
    }
}
