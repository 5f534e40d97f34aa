/*
 * List row that carries only an id supplied by the caller.
 */
package charger.list

data class PlaceholderItem(override val id: Long) : CaldeRioItem()
