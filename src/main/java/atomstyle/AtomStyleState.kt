package atomstyle

/**
 * The state an atom reads from its XML attributes.
 */
data class AtomStyleState(
    val isPressed: Boolean
)
