package stories

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The story pages. Swiping is off: a tap on the left third goes to the previous story and any
 * other tap to the next, while a finger held down pauses the story until it is lifted.
 */
@Composable
fun StoriesPager(
    pagerState: PagerState,
    onHoldChanged: (Boolean) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    content: @Composable (Int) -> Unit,
) {
    val holdChanged by rememberUpdatedState(onHoldChanged)
    val previous by rememberUpdatedState(onPrevious)
    val next by rememberUpdatedState(onNext)
    HorizontalPager(
        state = pagerState,
        userScrollEnabled = false,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        holdChanged(true)
                        tryAwaitRelease()
                        holdChanged(false)
                    },
                    onTap = { offset -> if (offset.x < size.width / 3f) previous() else next() },
                )
            },
    ) { page -> content(page) }
}
