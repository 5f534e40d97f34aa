/*
 * Decides whether a string starts with any known command name by checking two fixed name lists in
 * turn.
 */
package app.command

object CommandPrefixMatcher {
    private val primaryCommands = listOf(
        "con", "dtm", "gdis", "get", "gfu", "gge", "gges", "gse", "gses",
        "i2crd", "i2cwr", "reboot", "rssi", "scan", "send", "set", "sleep",
        "str", "uevt", "ufu", "ulast", "urun"
    )

    private val secondaryCommands = listOf(
        "adc", "adv", "beep", "clrb", "con", "dct", "fac", "gdi", "get",
        "gdis", "gfu", "gge", "gges", "gses", "gse", "help", "hid",
        "i2cwr", "i2crd", "i2cwwr", "mem", "pwm", "rbmode", "reboot",
        "save", "scan", "set", "sleep", "spirx", "spitx", "spixch",
        "str", "ver"
    )

    /**
     * This is a prefix test, not an equality test: "scan 3" and "scanner" both match "scan", while
     * an empty string matches nothing.
     */
    fun matchesCommand(value: String): Boolean =
        primaryCommands.any(value::startsWith) || secondaryCommands.any(value::startsWith)
}
