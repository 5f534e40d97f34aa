/*
 * Produces a new random UUID string on every call, via java.util.UUID.
 */
package data.connectivity.repository

import java.util.UUID

class UuidGenerator {
    fun generateUuid(): String = UUID.randomUUID().toString()
}
