/*
 * Holds input with its validators; an empty validator set always passes.
 */
package validation

data class ValidableInput(
    val input: String,
    private val validators: Set<Validator>,
) {
    fun isValid(): Boolean = validators.all { it.isValid(input) }
}
