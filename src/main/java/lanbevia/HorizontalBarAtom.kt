/*
 * Draws a bar split into two colored segments whose widths are proportional to the model's start
 * and end values across the full available width. HorizontalBarAtom clamps the values and splits
 * the width. HorizontalBarAtomRow trims the widths and places a 2dp spacer between the segments
 * when both have width. Only the outer ends are rounded, unless one segment is empty, in which
 * case the other is rounded at both ends.
 */
package lanbevia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens

@Composable
fun HorizontalBarAtom(
    model: HorizontalBarModel,
    modifier: Modifier = Modifier
) {

    // Nothing is drawn unless at least one value is positive, which also keeps totalWeight above
    // zero in the divisions below.
    if (model.start > 0f || model.end > 0f) {
        val (startSlot, endSlot) = computeBarLimits(model.start, model.end)

        BoxWithConstraints(
            modifier = modifier.fillMaxWidth()
        ) {
            val totalWidth = maxWidth
            val totalWeight = startSlot + endSlot

            // Each segment gets its share of maxWidth, e.g. start 3 and end 1 in 200dp give 150dp
            // and 50dp.
            val startWidthPx = (totalWidth * startSlot) / totalWeight
            val endWidthPx = (totalWidth * endSlot) / totalWeight

            HorizontalBarAtomRow(
                startWidthPx = startWidthPx,
                endWidthPx = endWidthPx,
                startColor = model.startColor.color,
                endColor = model.endColor.color
            )
        }
    }
}

@Composable
private fun HorizontalBarAtomRow(
    startWidthPx: Dp,
    endWidthPx: Dp,
    startColor: Color,
    endColor: Color
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // computeBarOffsets gets the untrimmed widths, and the corner and spacer checks below also
        // test those, so an empty side makes its neighbor round at both ends.
        val (startWidth, endWidth) = computeBarOffsets(startWidthPx, endWidthPx)
        HorizontalBarAtomBox(
            width = startWidth,
            color = startColor,
            radii = RoundedCornerShape(
                topStartPercent = 40,
                bottomStartPercent = 40,
                topEndPercent = if (endWidthPx == 0.dp) 40 else 0,
                bottomEndPercent = if (endWidthPx == 0.dp) 40 else 0
            )
        )
        Spacer(
            modifier = Modifier.width(
                if (startWidthPx != 0.dp && endWidthPx != 0.dp) 2.dp else 0.dp
            )
        )
        HorizontalBarAtomBox(
            width = endWidth,
            color = endColor,
            radii = RoundedCornerShape(
                topStartPercent = if (startWidthPx == 0.dp) 40 else 0,
                bottomStartPercent = if (startWidthPx == 0.dp) 40 else 0,
                topEndPercent = 40,
                bottomEndPercent = 40
            )
        )
    }
}

@Composable
private fun HorizontalBarAtomBox(
    width: Dp,
    color: Color,
    radii: RoundedCornerShape
) {
    // Clipping comes before background so the fill is cut to the rounded shape.
    Box(
        modifier = Modifier
            .width(width)
            .height(Dimens.SpacingMedium)
            .clip(radii)
            .background(color)
    )
}

/**
 * Clamps negative values to zero so a negative side gets no width.
 */
private fun computeBarLimits(start: Float, end: Float): Pair<Float, Float> {
    val minWidth = 0f
    return maxOf(minWidth, start) to maxOf(minWidth, end)
}

// Adjusts the segment widths to make room for the spacer between them.
private fun computeBarOffsets(start: Dp, end: Dp): Pair<Dp, Dp> {
    var first = start
    var second = end
    val minWidth = 0.dp

    // Widths are trimmed only when both segments are shown, since only then is the 2dp spacer
    // given width.
    if (first > minWidth && second > minWidth) {
        val thinSegmentWidth = 2.dp
        val shrinkWidth = 4.dp
        val isFirstOnePositive = first > shrinkWidth
        val isSecondZero = second <= thinSegmentWidth
        val isSecondOnePositive = second > shrinkWidth
        val isFirstZero = first <= thinSegmentWidth

        when {

            // A very thin second segment is raised to 2dp and the first shrinks by 4dp, e.g. 150dp
            // and 1dp become 146dp and 2dp.
            isFirstOnePositive && isSecondZero -> {
                first -= shrinkWidth
                second = thinSegmentWidth
            }

            isSecondOnePositive && isFirstZero -> {
                second -= shrinkWidth
                first = thinSegmentWidth
            }


            else -> {
                // Otherwise each side gives up 1dp, e.g. 150dp and 50dp become 149dp and 49dp,
                // which with the 2dp spacer fill the original 200dp.
                first -= 1.dp
                second -= 1.dp
            }
        }
    }

    return first to second
}
