package uuid

import java.util.UUID

/**
 * Makes the random ids the app gives new sessions and schedules.
 */
object UuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
