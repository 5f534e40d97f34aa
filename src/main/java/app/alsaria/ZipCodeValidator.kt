/*
 * Accepts any input up to 12 characters long, including empty input.
 */
package app.alsaria

class ZipCodeValidator {
    fun isValidZipCode(input: String): Boolean {
        return input.length <= 12
    }

    companion object
}
