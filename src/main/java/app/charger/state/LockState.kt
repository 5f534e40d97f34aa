package app.charger.state

enum class LockState {
    LOCKING,
    UNLOCKING,
    LOCKED_WITH_ERROR,
    UNLOCKED_WITH_ERROR,
    LOCKED,
    UNLOCKED,
    UNAVAILABLE,
    ;

    companion object {

        // False while a lock or unlock operation is still in progress
        val LockState.isSettled: Boolean get() = when (this) {
            // Only the two in-progress states count as unsettled; both error states and
            // UNAVAILABLE count as settled.
            LOCKING, UNLOCKING -> false
            else -> true
        }
    }
}
