/*
 * Pairs an access token with a data token as one immutable value.
 */
package app.events3

data class AltevelToken(val accessToken: String, val dataToken: String)
