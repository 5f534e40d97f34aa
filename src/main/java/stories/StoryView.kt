/*
 * Shows story pages in a horizontal pager and turns presses on it into story controls. Any press
 * pauses the story until it ends. A press released within 200 ms counts as a tap, and the half of
 * the width it lands in picks previous or next, with the sides swapped in right-to-left layouts.
 * The pager hands each page index to the caller's content lambda.
 */
package stories

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import app.uikit.compose.isRtl

@Composable
fun StoryView(
    pagerState: PagerState,
    onTapPause: (Boolean) -> Unit,
    onTapPrev: () -> Unit,
    onTapNext: () -> Unit,
    content: @Composable (Int) -> Unit,
) {
    val isRtl = isRtl
    HorizontalPager(
        pagerState,
        modifier = Modifier.pointerInput(Unit) {
            handleTapGestures(isRtl, onTapPause, onTapPrev, onTapNext)
        }
    ) { currentPosition ->
        content(currentPosition)
    }
}

private suspend fun PointerInputScope.handleTapGestures(
    isRtl: Boolean,
    onTapPause: (Boolean) -> Unit,
    onTapPrev: () -> Unit,
    onTapNext: () -> Unit
) {
    // This is the pointer input area's width in pixels, and half of it splits the previous and
    // next tap zones.
    val screenSizeInPx = this.size.width
    detectTapGestures(
        onPress = {
            val pressStartMillis = System.currentTimeMillis()
            onTapPause(true)
            val released = tryAwaitRelease()
            onTapPause(false)

            // a press shorter than 200 ms is a tap gesture and not a long press.
            val gestureInterval = System.currentTimeMillis() - pressStartMillis < 200L
            if (released && gestureInterval) {
                // For example, on a 1080 px wide pager, a tap at x = 700 is past 540, so it lands
                // in the right half.
                if (it.x > screenSizeInPx / 2) {
                    if (!isRtl) {
                        onTapNext()
                    } else {
                        onTapPrev()
                    }
                } else {
                    if (!isRtl) {
                        onTapPrev()
                    } else {
                        onTapNext()
                    }
                }
            }
        }
    )
}
