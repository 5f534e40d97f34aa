package validation

/**
 * A sign-up form is valid when none of its fields has an error.
 */
object RegistrationValidator {
    fun isValid(model: RegistrationModel): Boolean = with(model) {
        !nameError && !emailError && !countryError && !passwordError && !acceptTermsError
    }
}
