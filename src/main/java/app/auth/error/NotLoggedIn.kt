/*
 * Single shared error instance signalling that no user is logged in.
 */
package app.auth.error

object NotLoggedIn : MessageError(message = "User is not logged in")
