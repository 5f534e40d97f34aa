/*
 * Contract for the apn validators: one yes-or-no check per input string.
 */
package app.apn

interface DomainValidator {
    fun isValid(input: String): Boolean
}
