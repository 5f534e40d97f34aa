/*
 * Maps a flavor string to one of three enum constants by exact, case-sensitive match, throwing
 * IllegalArgumentException otherwise.
 */
package app.flavor

internal enum class Flavor(val value: String) {
    PRIVORIO("privorio"),
    IBERDROLA("iberdrola"),
    GENERAC("generac");

    companion object {
        fun fromValue(value: String): Flavor {
            return entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown flavor client")
        }
    }
}
