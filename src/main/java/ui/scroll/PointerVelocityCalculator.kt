package ui.scroll

import D1.d_2
import D1.h_2
import R0.g_2
import d1.p_2

internal object PointerVelocityCalculator : VelocityCalculator {
    override fun d_2.calculateVelocity(
        event: p_2,
        bounds: Long
    ): Long {
        // Folds every change in the event into one sum starting from g_2.b.c(); an event with no
        // changes yields that start value.
        val velocityPx = event.c()
            .fold(initial = g_2.d(g_2.b.c())) { acc, change ->
                g_2.d(g_2.r(acc.v(), change.m()))
            }.v()
        return g_2.s(
            velocityPx,
            -v1(h_2.q(64))
        )
    }
}
