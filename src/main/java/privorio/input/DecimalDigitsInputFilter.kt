/*
 * Rebuilds the text an edit would produce and rejects the edit unless the result is an optional
 * minus, digits and at most the configured number of decimals.
 */
package privorio.input

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val maxDigitsAfterDecimalPoint: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())

        val resultingString = builder.toString()

        val regex = Regex("(-?([0-9]*)?(\\.[0-9]{0,$maxDigitsAfterDecimalPoint})?)?")

        if (!resultingString.matches(regex)) {
            // Rejected deletions keep the removed text; rejected insertions add nothing.
            return if (source.isEmpty()) {
                dest.subSequence(dstart, dend)
            } else {
                ""
            }
        }

        return null
    }
}
