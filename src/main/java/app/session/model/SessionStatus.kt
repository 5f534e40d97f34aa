/*
 * The two states of an unfinished session. Constant names are parcelled by name.
 */
package app.session.model

enum class SessionStatus {
    PENDING,
    IN_PROCESS
}
