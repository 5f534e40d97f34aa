/*
 * Calls onReachingBottom once when scrolling brings the last visible item within reloadThreshold
 * positions of the list end. It then stays silent until the adapter reports inserted items. The
 * reloadPending flag links the scroll check to the adapter observer.
 */
package com.privorio.charger_sessions.presentation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    recyclerView: RecyclerView,
    private val reloadThreshold: Int = 40,
    private val onReachingBottom: () -> Unit
) : RecyclerView.OnScrollListener() {
    private var reloadPending = false

    init {
        // Only the adapter attached at construction is observed. If there is none, nothing clears
        // reloadPending after the first call.
        recyclerView.adapter.let {
            it?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int,
                    itemCount: Int
                ) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // The adapter got new data, so the next page may be requested again
                    reloadPending = false
                }
            })
        }
    }

    override fun onScrolled(recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        (recyclerView.layoutManager as LinearLayoutManager?)?.apply {
            val countItem = itemCount
            val lastVisibleItem = findLastVisibleItemPosition()
            // Example: with 100 items, last visible position 60 and threshold 40, 100 <= 100, so
            // it loads. When no item is visible the position is -1, so an empty list also triggers
            // a load.
            val shouldReload = !reloadPending && countItem <= (lastVisibleItem + reloadThreshold)
            if (shouldReload) {
                onReachingBottom.invoke()
                // Only onItemRangeInserted resets this, so other adapter notifications leave
                // further loads blocked.
                reloadPending = true
            }
        }
    }
}
