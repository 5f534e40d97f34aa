package validation

/**
 * Which fields of the sign-up form failed validation; true marks an error.
 */
data class RegistrationModel(
    val nameError: Boolean,
    val emailError: Boolean,
    val countryError: Boolean,
    val passwordError: Boolean,
    val acceptTermsError: Boolean,
)
