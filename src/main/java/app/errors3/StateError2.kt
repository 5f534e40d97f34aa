/*
 * State errors with two cases, absent or unsupported, neither carrying a message.
 */
package app.errors3

sealed class StateError2: Exception() {

    object Absent: StateError2() {
    }

    object Unsupported: StateError2() {
    }
}
