/*
 * Single check contract that ValidableInput applies to its input string.
 */
package validation

interface Validator {
    fun isValid(input: String): Boolean
}
