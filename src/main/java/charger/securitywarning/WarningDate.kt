/*
 * Holds a warning's formatted day and time strings; toString labels them as Date.
 */
package charger.securitywarning

data class WarningDate(
    val day: String,
    val time: String
) {
    override fun toString(): String = "Date(day=$day, time=$time)"
}
