/*
 * Four connection states, with an invalid certificate kept apart from ERROR.
 */
package app.charger.status

enum class ConnectionState { CONNECTING, CONNECTED, ERROR, INVALID_CERTIFICATE }
