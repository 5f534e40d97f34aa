package validation

/**
 * If minValue is greater than maxValue, the range is empty and every input fails.
 */
data class RangeValidableInput(val minValue: Int, val maxValue: Int) : Validator {
    // Input that is not a number is checked as if it were minValue.
    override fun isValid(input: String) = input.toIntOrNull() ?: minValue in minValue..maxValue
}
