/*
 * Wraps a six-digit PIN string; parse returns either a failure carrying a ParseError or a success
 * wrapping the value.
 */
package privorio

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

@JvmInline
public value class PrivorioEvnoRel(public val value: String) {
    public sealed class ParseError(public val message: String) {
        public data object InvalidLength : ParseError("The PIN must be exactly 6 digits long")
        public data object NonNumeric : ParseError("The PIN must contain only positive numeric digits")
    }

    public companion object {
        public fun parse(value: String): PrivorioResult<ParseError, PrivorioEvnoRel> {
            // The digit check runs first, so "12a" reports NonNumeric rather than InvalidLength,
            // and an empty string also fails the regex.
            return when {
                !(value matches Regex("^\\d+$"))  -> ParseError.NonNumeric.toFailure()
                value.length != 6 -> ParseError.InvalidLength.toFailure()
                else -> PrivorioEvnoRel(value).toSuccess()
            }
        }
    }
}
