/*
 * Validator the selector returns for supported versions.
 */
package app.apn

class HostnameValidator : DomainValidator {

    companion object HostnameValidatorCompanion {

    }

    override fun isValid(input: String): Boolean {
        // Regular expression to match domain names
        val regex = Regex(
            "^[a-zA-Z\\d][a-zA-Z\\d\\-]*[a-zA-Z\\d]$|^(?!-)[a-zA-Z\\d-]+([-.][a-zA-Z\\d]+)+$"
        )
        // "my-apn.net" matches, while "a" fails because both alternatives need two characters or
        // more.
        return regex.matches(input)
    }
}
