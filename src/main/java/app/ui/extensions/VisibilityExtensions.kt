package app.ui.extensions

import H1.J_2
import H1.g_2

/**
 * Wraps l so callers pass a Boolean instead of choosing between J_2.b.b() and J_2.b.a().
 */
fun g_2.setVisible(value: Boolean) {
    l(if (value) J_2.b.b() else J_2.b.a())
}
