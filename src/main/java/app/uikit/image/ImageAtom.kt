/*
 * Draws an image described by an ImageModel. ImageAtom switches on the model's source, then on
 * that source's size, and maps the result to a Compose Image.
 */
package app.uikit.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.theme.StateColor

/**
 * Wraps the source, so callers pass one model object rather than its parts.
 */
data class ImageModel(val source: ImageSource)

/**
 * Sealed, so the `when` in ImageAtom is exhaustive without an else branch. Adding a subtype makes
 * that `when` fail to compile until it handles the new case.
 */
sealed interface ImageSource {
    /**
     * A drawable drawn at [size], tinted with [tint] when one is given.
     */
    data class Resource(@DrawableRes val resource: Int, val size: ImageSize, val tint: StateColor? = null) : ImageSource
}

/**
 * Also sealed, for the same exhaustive `when` on the modifier.
 */
sealed interface ImageSize {
    data class Fixed(val width: Dp, val height: Dp) : ImageSize
}

/**
 * Decorative image: it has no content description.
 */
@Composable
fun ImageAtom(model: ImageModel, modifier: Modifier = Modifier) {
    when (val source = model.source) {
        is ImageSource.Resource -> Image(
            painter = painterResource(source.resource),
            contentDescription = null,
            modifier = when (val size = source.size) {
                is ImageSize.Fixed -> modifier.size(size.width, size.height)
            },
            colorFilter = source.tint?.let { ColorFilter.tint(it.color) },
        )
    }
}
