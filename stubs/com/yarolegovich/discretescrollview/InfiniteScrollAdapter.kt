// Stand-in for discrete-scrollview's InfiniteScrollAdapter (com.yarolegovich:discrete-scrollview is not
// served here): repeats the wrapped adapter's items over a very long range, starting in its middle.
package com.yarolegovich.discretescrollview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollAdapter<T : RecyclerView.ViewHolder> private constructor(
    private val wrapped: RecyclerView.Adapter<T>,
) : RecyclerView.Adapter<T>() {

    private var recyclerView: DiscreteScrollView? = null

    /** Index in the wrapped adapter of the centred item, or -1 when there is none. */
    val realCurrentPosition: Int
        get() {
            val current = recyclerView?.currentItem ?: RecyclerView.NO_POSITION
            return if (current == RecyclerView.NO_POSITION || wrapped.itemCount == 0) -1 else current % wrapped.itemCount
        }

    /** Position in this adapter nearest to the centred item that shows the wrapped item [position]. */
    fun getClosestPosition(position: Int): Int {
        val count = wrapped.itemCount
        if (count == 0) return 0
        val current = recyclerView?.currentItem?.takeIf { it != RecyclerView.NO_POSITION } ?: CENTER
        val base = current - current % count
        return listOf(base - count, base, base + count).map { it + position }
            .filter { it in 0 until itemCount }
            .minByOrNull { kotlin.math.abs(it - current) } ?: position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView as? DiscreteScrollView
        if (wrapped.itemCount > 0) recyclerView.scrollToPosition(CENTER - CENTER % wrapped.itemCount)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = if (wrapped.itemCount == 0) 0 else Int.MAX_VALUE

    override fun getItemViewType(position: Int): Int = wrapped.getItemViewType(position % wrapped.itemCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T = wrapped.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: T, position: Int) = wrapped.onBindViewHolder(holder, position % wrapped.itemCount)

    companion object {
        private const val CENTER = Int.MAX_VALUE / 2

        @JvmStatic
        fun <T : RecyclerView.ViewHolder> wrap(adapter: RecyclerView.Adapter<T>): InfiniteScrollAdapter<T> =
            InfiniteScrollAdapter(adapter)
    }
}
