/*
 * Two-valued login status: either logged in or logged out.
 */
package app.auth7

enum class AuthState {
    LOGGED_IN, LOGGED_OUT
}
