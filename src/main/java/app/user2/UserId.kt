/*
 * Wraps a String user identifier in an inline value class.
 */
package app.user2

@JvmInline
value class UserId(val value: String)
