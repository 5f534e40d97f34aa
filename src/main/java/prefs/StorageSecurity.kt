package prefs

/**
 * Which store an entry works on: the plain one or the encrypted one.
 */
enum class StorageSecurity {
    NonSecure,
    Secure,
}
