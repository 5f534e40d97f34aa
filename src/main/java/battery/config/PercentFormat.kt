/*
 * Appends a percent sign to an integer, so 97 becomes "97%".
 */
package battery.config

fun Int.format(): String {
    return "$this%"
}
