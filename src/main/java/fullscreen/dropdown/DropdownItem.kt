/*
 * One dropdown entry, known only by its name, so entries with equal names are equal.
 */
package fullscreen.dropdown

data class DropdownItem(val name: String)
