/*
 * Draws a charger picture as three full-size images stacked in a fixed-size, centered box: a
 * shadow layer, the charger, and a status halo tinted with the state's color. The halo is composed
 * last, so it is drawn on top. When the state asks for animation, the halo tint pulses between the
 * full color and the same color at half alpha, reversing direction every second. Otherwise the
 * tint is static.
 */
package app.charger.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColor
import app.charger.ui2.ChargerVisualState as FenleVel
import app.theme.Dimens

@Composable
private fun ChargerImageView(
    @DrawableRes image: Int
) {
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun ChargerShadowImageView(
    @DrawableRes image: Int
) {
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun VelteLioImageView(
    state: FenleVel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.size(Dimens.velteLioImageSize),
        contentAlignment = Alignment.Center,
    ) {
        ChargerShadowImageView(image = state.chargerShadowImage)
        ChargerImageView(image = state.chargerImage)

        // The infinite transition is remembered only inside this branch. If shouldAnimate turns
        // false, the transition leaves composition and the pulsing stops. If it turns true again,
        // a new transition starts from the initial color.
        if (state.shouldAnimate) {
            val infiniteTransition = rememberInfiniteTransition(label = "haloImageViewTransition")
            // copy sets alpha to exactly 0.5 rather than halving it. For an opaque color, alpha
            // falls from 1.0 to 0.5 over 1000 ms and then rises back over the next 1000 ms, so a
            // full cycle takes 2 seconds.
            val color by infiniteTransition.animateColor(
                initialValue = state.statusColor.color,
                targetValue = state.statusColor.color.copy(alpha = 0.5f),
                animationSpec = infiniteRepeatable(
                    animation = tween(1000),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "animateColorTransition"
            )

            HaloImageView(color = color, image = state.statusImage)
        } else {
            HaloImageView(color = state.statusColor.color, image = state.statusImage)
        }
    }
}

@Composable
private fun HaloImageView(
    color: Color,
    @DrawableRes image: Int
) {
    // ColorFilter.tint defaults to the SrcIn blend mode. The drawable keeps its shape, but every
    // opaque pixel takes on the given color.
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(color)
    )
}
