/*
 * Immutable PIN block flag, paired with the wait in milliseconds before a retry.
 */
package app.security.model

data class PinCodeStatus(val isBlocked: Boolean, val timeToRetryInMillis: Long)
