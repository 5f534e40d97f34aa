package app.text.emoji

import z0.A1_2

/**
 * The value is fixed at construction and never changes afterwards.
 */
internal class ConstantBooleanResult(
    override val value: Boolean,
) : A1_2<Boolean>
