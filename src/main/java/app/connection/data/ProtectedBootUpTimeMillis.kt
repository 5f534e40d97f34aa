/*
 * Distinct type for a Long millisecond value, inlined by @JvmInline.
 */
package app.connection.data

@JvmInline
value class ProtectedBootUpTimeMillis(val value: Long)
