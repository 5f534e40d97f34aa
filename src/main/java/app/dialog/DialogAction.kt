/*
 * Names the three dialog buttons and maps indices 0, 1 and 2 back to them; any other index throws.
 */
package app.dialog

enum class DialogAction(val index:Int) {
	POSITIVE(0),
	NEGATIVE(1),
	NEUTRAL(2);

	companion object {
		fun fromIndex(index: Int): DialogAction = when (index) {
			0 -> POSITIVE
			1 -> NEGATIVE
			2 -> NEUTRAL
			else -> throw IndexOutOfBoundsException("$index is not an action button index.")
		}
	}
}
