/*
 * Converts a model into an analytics key-value map under a mapper id.
 */
package app.analytics2

import java.util.HashMap

interface AnalyticsMapper<T> {

    val id: String

    fun toAnalyticsMap(model: T): HashMap<String, Any>
}
