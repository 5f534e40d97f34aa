/*
 * Holds one row's title and two side values, each defaulting to null.
 */
package Hd

internal data class GridCodeRowModel(
  val title: String? = null,
  val leftValue: String? = null,
  val rightValue: String? = null,
)
