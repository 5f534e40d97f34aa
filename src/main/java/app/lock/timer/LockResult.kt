package app.lock.timer

// Result of a lock or unlock action.
enum class LockResult {
    LOCK_ERROR,
    UNLOCK_ERROR,
    LOCKED_SUCCESS,
    UNLOCKED_SUCCESS,
    NONE,
}
