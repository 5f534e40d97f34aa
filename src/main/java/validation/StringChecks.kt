package validation

/**
 * True when every character is a digit (an empty string counts as true).
 */
val String.isOnlyDigitsNumber: Boolean
    get() = all { it.isDigit() }
