package validation

/**
 * Which password rules the typed password meets: length, an uppercase letter, a digit.
 */
data class PasswordValidityStatus(
    val rule1Accomplished: Boolean,
    val rule2Accomplished: Boolean,
    val rule3Accomplished: Boolean,
)
