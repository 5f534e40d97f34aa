package charger.worker

/**
 * Compares dotted version strings number by number ("6.10.0" is after "6.9.1"); a missing part
 * counts as 0 and any non-digit inside a part is ignored.
 */
object FirmwareVersionComparator {
    fun compare(version: String, other: String): Int {
        val a = parts(version)
        val b = parts(other)
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    fun isVersionBefore(version: String, other: String): Boolean = compare(version, other) < 0

    fun isAtLeast(version: String, minVersion: String): Boolean = compare(version, minVersion) >= 0

    fun isNewerVersion(latestVersion: String, currentVersion: String): Boolean = compare(latestVersion, currentVersion) > 0

    private fun parts(version: String): List<Int> =
        version.split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
}
