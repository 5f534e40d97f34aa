/*
 * Holds pin code screen texts; every field defaults to an empty string.
 */
package pincode

data class PinCodeModel(
    val label: String = "",
    val error: String = "",
    val retryLabel: String = "",
    val retryDescription: String = "",
)
