package ui.radiogroup

/**
 * Equal fields make two elements equal, so both would show as selected.
 */
data class RadioGroupElement(
    /* The only mandatory parameter in the group. */
    val title: String,
    /* Any text to display as a help text. */
    val description: String? = null,
    /* Test tag for this radio group main element */
    val testTag: String? = null,
)
