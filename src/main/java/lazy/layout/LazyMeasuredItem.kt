/*
 * Describes one measured lazy-layout item: its sizes, key, index and placeables, plus calls to
 * read offsets, set visibility and place it.
 */
package lazy.layout

interface LazyMeasuredItem {
    val crossAxisSize: Int
    val mainAxisSize: Int
    val key: Any?
    val index: Int
    val size: Long
    val isPinned: Boolean
    val placeablesCount: Int
    val spacing: Int
    fun getOffset(index: Int): Long
    fun getItemData(index: Int): Any?
    fun setVisible(visible: Boolean)
    fun place(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int, layoutHeight: Int)
}
