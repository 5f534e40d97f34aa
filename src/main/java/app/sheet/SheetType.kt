/*
 * Sealed set of sheet styles, each with a numeric id; only Default exists.
 */
package app.sheet

sealed class SheetType(private val typeId: Int) {
	object Default : SheetType(1000)
}
