package ui.scroll

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/**
 * Every such node gets the single PointerVelocityCalculator, whatever its composition locals.
 */
internal val CompositionLocalConsumerModifierNode.velocityCalculator: VelocityCalculator
    get() = PointerVelocityCalculator
