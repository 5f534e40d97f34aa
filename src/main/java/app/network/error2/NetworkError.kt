/*
 * Base class for the sealed error types, keeping the message private.
 */
package app.network.error2

open class NetworkError(
    private val message: String
)
