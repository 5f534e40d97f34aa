package app.text.emoji

import android.graphics.Typeface
import z0.A1_2

/**
 * A font resolve result together with the next link of its fallback chain.
 *
 * @property typeface typeface of the captured resolve result
 */
internal class TypefaceChain(
    resolveResult: A1_2<*>,
    private val next: TypefaceChain?
) {
    /**
     * The unchecked cast is only needed to read and compare the value; nothing is written back.
     */
    private val resolveResult = resolveResult as A1_2<Any>
    /**
     * Snapshot taken at construction. isResolved compares against it by identity, not equals.
     */
    private val value = resolveResult.value

    // True when this result or any later one in the chain no longer holds the captured value.
    fun isResolved() =
        resolveResult.value !== value || next?.isResolved() == true

    /**
     * Throws ClassCastException if the captured value is not a Typeface.
     */
    val typeface: Typeface
        get() = value as Typeface
}
