// Stand-in for the Talsano survey SDK (no registry serves it): the micro theme's colours (ARGB ints).
package com.talsano.surveys.entities.survey.theme

class MicroColorScheme(
    val answer: Int,
    val button: Int,
    val question: Int,
) : ColorScheme()
