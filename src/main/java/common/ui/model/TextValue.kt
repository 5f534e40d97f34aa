package common.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Text that is either a literal [StringValue] or a string resource [ResourceValue] with
 * format arguments. [resolve] turns it into a String during composition.
 */
sealed class TextValue {
    data class StringValue(val value: String) : TextValue()
    data class ResourceValue(
        val resId: Int,
        val formatArgs: List<Any>,
    ) : TextValue()

    /**
     * Must run during composition since stringResource is composable; the list is spread back into
     * varargs for formatting.
     */
    @Composable
    fun resolve(): String = when (this) {
        is StringValue   -> value
        is ResourceValue -> stringResource(
            resId,
            *formatArgs.toTypedArray(),
        )
    }

    companion object {
        /**
         * Varargs become a list so the data class compares by resource id and argument contents.
         */
        fun ofResource(resId: Int, vararg formatArgs: Any): TextValue =
            ResourceValue(resId, formatArgs.asList())

        fun ofString(value: String): TextValue = StringValue(value)
    }
}
