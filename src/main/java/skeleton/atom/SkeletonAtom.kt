package skeleton.atom

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.theme.StateColor

// Skeleton atom -- one of the reusable foundation view for Skeleton

// Colors of the moving shimmer gradient
internal val colors: List<Color> = listOf(
    StateColor.BackgroundDisabled.color,
    StateColor.FillSecondary.color,
    StateColor.BackgroundDisabled.color
)

// Placeholder sized and shaped by the model, filled with an animated shimmer
@Composable
fun SkeletonAtom(
    model: SkeletonAtomModel,
    modifier: Modifier = Modifier
) {
    // BoxWithConstraints is needed because the content reads constraints.maxWidth. The clip keeps
    // the shimmer inside the rounded corners.
    BoxWithConstraints(
        modifier = modifier
            .height(model.height)
            .fillMaxWidth(model.widthFraction)
            .clip(RoundedCornerShape(model.cornerRadius)),
        content = SkeletonAtomSingletons.skeletonContent
    )
}
