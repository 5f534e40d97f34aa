/*
 * Wraps an item in a swipe-to-dismiss row that accepts only end-to-start swipes. A confirmed swipe
 * sets a remembered flag. The flag hides the row with a shrink-and-fade animation and, after the
 * same duration, calls onDelete with the item. The background reads the dismiss state's current
 * direction to pick its colour.
 */
package composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.di5.ResourceIds
import kotlinx.coroutines.delay

/**
 * Shown behind the row while it is dragged. It takes the error colour only when the drag direction
 * is end-to-start and stays transparent otherwise.
 */
@Composable
private fun DeleteBackground(
    dismissState: SwipeToDismissBoxState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                if (dismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart) {
                    StateColor.BackgroundErrorTapped.color
                } else Color.Transparent
            )
            .padding(Dimens.spacingL),
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text = stringResource(ResourceIds.swipe_to_delete),
            color = StateColor.TextInverse.color,
            style = LabelStyle.Body1.textStyle
        )
    }
}
@Composable
fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: (T) -> Unit,
    animationDuration: Int = 200,
    content: @Composable (T) -> Unit
) {
    // Kept across recompositions. It is set only from confirmValueChange and drives both the exit
    // animation and the delayed delete.
    val dismissed = remember { mutableStateOf(false) }
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            // Only an end-to-start swipe confirms the deletion
            if (it == SwipeToDismissBoxValue.EndToStart) {
                // Setting the flag inside the confirm callback starts hiding the row. Returning
                // false for any other target value leaves the row where it was.
                dismissed.value = true
                true
            } else false
        }
    )

    // Keyed on the flag, so the effect restarts when it flips to true and onDelete runs once per
    // dismissal. If the container leaves composition during the delay, the coroutine is cancelled
    // and onDelete is not called.
    LaunchedEffect(dismissed.value) {
        if (dismissed.value) {
            // Let the exit animation finish before removing the item
            delay(animationDuration.toLong())
            onDelete(item)
        }
    }

    // When visible turns false, the row shrinks toward its top edge over animationDuration ms.
    // With the default 200, the shrink and the delay above both take 200 ms. fadeOut keeps its own
    // default timing.
    AnimatedVisibility(
        visible = !dismissed.value,
        exit = shrinkVertically(
            animationSpec = tween(animationDuration),
            shrinkTowards = Alignment.Top
        ) + fadeOut()
    ) {
        // Start-to-end dismissal is switched off in the gesture as well, matching the confirm
        // check above.
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
                DeleteBackground(dismissState)
            },
            enableDismissFromStartToEnd = false,
            content = {
                content(item)
            }
        )
    }
}
