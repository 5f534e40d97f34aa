/*
 * An IOException whose message getter always returns one fixed text.
 */
package network

import java.io.IOException

class NoInternetAccessException : IOException() {
    override val message: String
        get() = "There is not internet access"
}
