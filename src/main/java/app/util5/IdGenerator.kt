package app.util5

import java.util.UUID

/**
 * A new random id, e.g. for a tariff or period the app creates before the cloud knows it.
 */
fun String.Companion.generateId(): String = UUID.randomUUID().toString()
