package app.lock.timer

// Lock action to perform.
enum class LockCommand {
    NONE,
    LOCK,
    UNLOCK,
}
