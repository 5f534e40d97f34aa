/*
 * Base type for list rows, each of which exposes a Long id.
 */
package charger.list

sealed class CaldeRioItem {

    abstract val id: Long
}
