package ui.scroll

import j1.h_2

/**
 * Every receiver gets the same PointerVelocityCalculator instance.
 */
internal val h_2.velocityCalculator: VelocityCalculator
    get() = PointerVelocityCalculator
