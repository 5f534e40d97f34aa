package app.softwareupdate.model

/**
 * A hotspot software-update status as the charger reports it (r_hup's "st"): idle, waiting for the package ("deb",
 * after its metadata was sent), processing the received package (installing) and done. UNKNOWN stands for a status
 * no entry matches.
 */
enum class DebId(val value: String) {
    IDLE("idle"),
    DEB_ID("deb"),
    PROC("proc"),
    DONE("done"),
    UNKNOWN("");

    fun isInvalid(): Boolean = this == UNKNOWN
}

fun String.toDebId(): DebId? = DebId.entries.firstOrNull { it.value == this }
