/*
 * Renders one schedule row as a swipeable cell: the model goes into SwipeToDeleteContainer, and
 * its content lambda wraps the model it hands back in a ScheduleListCellUiModel with margins and
 * rear content turned on. Click and toggle callbacks pass straight to the cell, while delete
 * forwards whichever item the container reports.
 */
package composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.schedule.ScheduleUIModel
import androidx.compose.foundation.interaction.MutableInteractionSource
import scheduleList.ScheduleListCell
import scheduleList.ScheduleListCellUiModel

@Composable
fun ScheduleListItem(
    scheduleUIModel: ScheduleUIModel,
    onScheduleClick: () -> Unit,
    onScheduleDeleted: (item: ScheduleUIModel) -> Unit,
    onToggleCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    showType: Boolean = false,
) {
    // remember keeps one MutableInteractionSource per item across recompositions. Without it, each
    // recomposition would hand the cell a fresh source and drop its color state.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    // The cell is built from the model the container passes to its content lambda, not directly
    // from scheduleUIModel, and onDelete receives the container's item rather than a captured
    // value.
    SwipeToDeleteContainer(
        item = scheduleUIModel,
        onDelete = {
            onScheduleDeleted(it)
        },
    ) { model ->
        ScheduleListCell(
            model = ScheduleListCellUiModel(
                scheduleUIModel = model,
                withMargins = true,
                withRearContent = true,
                showType = showType,
            ),
            interactionSource = interactionSource,
            onScheduleClick = onScheduleClick,
            modifier = modifier,
            onToggleCheckedChange = onToggleCheckedChange,
        )
    }
}
