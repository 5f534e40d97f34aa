package app.softwareupdate.model

/**
 * A hotspot software-update status as the charger reports it; value is the status read from the
 * charger. UNKNOWN stands for a status no entry matches.
 */
enum class DebId {
    DEB_ID,
    UNKNOWN;

    val value: String get() = name

    fun isInvalid(): Boolean = this == UNKNOWN
}

fun String.toDebId(): DebId? = DebId.entries.firstOrNull { it.value == this }
