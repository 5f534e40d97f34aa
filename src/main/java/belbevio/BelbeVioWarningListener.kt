package belbevio

/**
 * Told when the user confirms the warning sheet; the listener closes the sheet itself.
 */
interface BelbeVioWarningListener {
    fun onAccepted()
}
