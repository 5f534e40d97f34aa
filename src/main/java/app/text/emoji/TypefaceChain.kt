package app.text.emoji

import android.graphics.Typeface
import androidx.compose.runtime.State

/**
 * A font resolve result together with the next link of its fallback chain.
 *
 * @property typeface typeface of the captured resolve result
 */
internal class TypefaceChain(
    resolveResult: State<*>,
    private val next: TypefaceChain?
) {
    /**
     * The unchecked cast is only needed to read and compare the value; nothing is written back.
     */
    private val resolveResult = resolveResult as State<Any>
    /**
     * Snapshot taken at construction. isResolved compares against it by identity, not equals.
     */
    private val value = resolveResult.value

    // True when this result or any later one in the chain no longer holds the captured value.
    fun isResolved(): Boolean =
        resolveResult.value !== value || next?.isResolved() == true

    /**
     * Throws ClassCastException if the captured value is not a Typeface.
     */
    val typeface: Typeface
        get() = value as Typeface
}
