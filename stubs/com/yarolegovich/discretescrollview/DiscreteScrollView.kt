// Stand-in for discrete-scrollview's DiscreteScrollView (com.yarolegovich:discrete-scrollview is not
// served here): a vertical RecyclerView that snaps to one centred item, scales items through the set
// transformer and reports the centred item once scrolling settles.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private val snapHelper = LinearSnapHelper()
    private val itemChangedListeners = mutableListOf<OnItemChangedListener<ViewHolder>>()
    private var itemTransformer: DiscreteScrollItemTransformer? = null

    /** Adapter position of the centred item, or NO_POSITION before the first layout. */
    var currentItem: Int = NO_POSITION
        private set

    init {
        // A plain LinearLayoutManager makes this list vertical only, whereas the library's own
        // layout manager also scrolls horizontally.
        layoutManager = LinearLayoutManager(context)
        snapHelper.attachToRecyclerView(this)
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<ViewHolder>) {
        itemChangedListeners.add(listener)
    }

    /**
     * This and setSlideOnFlingThreshold do nothing here, whereas in the library slide on fling
     * lets a fast fling move past several items rather than one.
     */
    fun setSlideOnFling(result: Boolean) {}

    fun setSlideOnFlingThreshold(threshold: Int) {}

    override fun scrollToPosition(position: Int) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        post {
            val view = layoutManager?.findViewByPosition(position) ?: return@post
            snapHelper.calculateDistanceToFinalSnap(layoutManager!!, view)?.let { scrollBy(it[0], it[1]) }
            notifyCurrentItem()
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val center = height / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenter = (child.top + child.bottom) / 2f
            itemTransformer?.transformItem(child, ((childCenter - center) / child.height.coerceAtLeast(1)).coerceIn(-1f, 1f))
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) notifyCurrentItem()
    }

    private fun notifyCurrentItem() {
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || position == currentItem) return
        currentItem = position
        val holder = getChildViewHolder(view)
        itemChangedListeners.forEach { it.onCurrentItemChanged(holder, position) }
    }

    fun interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }
}
