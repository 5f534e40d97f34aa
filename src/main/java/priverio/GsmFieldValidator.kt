package priverio

import app.result.valueOrDefault
import domain.usecase.ValidateFieldUseCase
import gsm.SimField

/**
 * Validates GSM-related fields using domain validation rules.
 * Provides wrapper methods for different field types.
 */
class GsmFieldValidator(
    private val validateGsmFieldUseCase: ValidateFieldUseCase
) {
    /**
     * General validation method.
     * If value is empty, returns true (valid).
     */
    private fun isValid(value: String, fieldType: SimField): Boolean {
        // An empty value always passes. This check therefore never reports a missing value, only a
        // badly formed one.
        return if (value.isNotEmpty()) {
            // A failed validation result counts as invalid rather than valid, because the default
            // passed is false.
            validateGsmFieldUseCase.validate(value, fieldType).valueOrDefault(false)
        } else {
            true
        }
    }

    /** Checks if APN is valid. */
    fun isValidApn(value: String): Boolean =
        isValid(value, SimField.APN)

    /** Checks if the number is valid. */
    fun isValidNumber(value: String): Boolean =
        isValid(value, SimField.NUMBER)

    /** Checks if password is valid. */
    fun isValidPassword(value: String): Boolean =
        isValid(value, SimField.PASSWORD)

    /** Checks if PIN is valid. */
    fun isValidPin(value: String): Boolean =
        isValid(value, SimField.PIN)

    /** Checks if PUK is valid. */
    fun isValidPuk(value: String): Boolean =
        isValid(value, SimField.PUK)

    /** Checks if username is valid. */
    fun isValidUsername(value: String): Boolean =
        isValid(value, SimField.USERNAME)
}
