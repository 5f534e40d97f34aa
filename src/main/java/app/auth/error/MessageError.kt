/*
 * Base error type holding a readable message, which subclasses may override.
 */
package app.auth.error

open class MessageError(open val message: String)
