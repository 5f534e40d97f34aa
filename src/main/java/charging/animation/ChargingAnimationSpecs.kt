package charging.animation

import androidx.compose.animation.g_2
import androidx.compose.animation.i_2
import androidx.compose.animation.k_2

internal val enterSlide: i_2 =
    g_2.B {
        // The lambda halves its input, so 400 gives 200.
        it / 2
    }.c(
        g_2.o(),
    )

internal val enterFade: i_2 = g_2.B().c(g_2.o())

internal val enterSlideFromRight: i_2 = g_2.D { it / 2 }

internal val exitSlide: k_2 = g_2.G {
    it / 2
}.c(g_2.q())

/**
 * This lambda negates its input, so 400 gives -400.
 */
internal val exitSlideShrink: k_2 = g_2.G {
    -it
}.c(g_2.q())

internal val exitFade: k_2 = g_2.G().c(g_2.q())

internal val exitSlideFromRight: k_2 = g_2.I { it / 2 }
