package app.banner

import L0.c_2
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.g_2
import androidx.compose.runtime.Composable

/**
 * Enter starts at 0.3 alpha, not invisible; the three transitions combine via +.
 */
@Composable
fun bannerEnterTransition(): EnterTransition =
    g_2.D() +
        g_2.m(expandFrom = c_2.a.l()) +
        g_2.o(initialAlpha = 0.3f)

@Composable
fun bannerExitTransition(): ExitTransition =
    g_2.I() +
        g_2.y(shrinkTowards = c_2.a.l()) +
        g_2.q()
