/*
 * Wrappers on WorkRunner that build the matching entry, tag it Secure or NonSecure, and execute
 * it. Only the get wrappers return the result; the others drop it.
 */
package app.storage

import prefs.SharedPrefEntry.DefaultedEntry
import prefs.SharedPrefEntry.KeyOnlyEntry
import prefs.SharedPrefEntry.TypeOnlyEntry
import prefs.SharedPrefEntry.ValueEntry
import prefs.SharedPrefResult
import prefs.StorageSecurity

//get
fun <T> WorkRunner.getDefault(key: String, defaultValue: T): SharedPrefResult<T> =
    execute(DefaultedEntry(key, defaultValue, StorageSecurity.NonSecure))

fun <T> WorkRunner.getSecure(key: String, defaultValue: T): SharedPrefResult<T> =
    execute(DefaultedEntry(key, defaultValue, StorageSecurity.Secure))

//put
fun <T> WorkRunner.putDefault(key: String, value: T) {
    // The entry carries the value, key and security level; the runner picks the setter.
    execute(ValueEntry(key, value, StorageSecurity.NonSecure))
}

fun <T> WorkRunner.putSecure(key: String, value: T) {
    execute(ValueEntry(key, value, StorageSecurity.Secure))
}

//remove
fun WorkRunner.removeDefault(key: String) {
    execute(KeyOnlyEntry(key, StorageSecurity.NonSecure))
}

fun WorkRunner.removeSecure(key: String) {
    execute(KeyOnlyEntry(key, StorageSecurity.Secure))
}

//clear
fun WorkRunner.clearSecure() {
    // This file has a clear wrapper only for the secure side; to clear plain preferences, execute
    // a NonSecure TypeOnlyEntry directly.
    execute(TypeOnlyEntry(StorageSecurity.Secure))
}
