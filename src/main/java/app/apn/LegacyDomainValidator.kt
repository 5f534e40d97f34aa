/*
 * Validator the selector returns for versions below its minimum.
 */
package app.apn

class LegacyDomainValidator : DomainValidator {

    companion object LegacyDomainValidatorCompanion {

    }

    override fun isValid(input: String): Boolean {
        // Regular expression to match domain names
        val regex = Regex(
            "^[a-zA-Z\\d-]+$|^(?!-)[A-Za-z\\d-]+([\\-.][a-z\\d]+)*\\.[A-Za-z]{2,6}$"
        )
        // Looser than HostnameValidator: "a" passes the first alternative, and dotted names need a
        // final label of 2 to 6 letters.
        return regex.matches(input)
    }
}
