/*
 * Adds horizontal space around each answer item: the full edge spacing at both outer ends and half
 * the item spacing on each inner side, so two neighbours are separated by one full item spacing.
 */
package fenvoro

import datasource.ZenroRexRemoteDataSource

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    private val itemCount: Int,
    private val metrics: ZenroRexRemoteDataSource.Metrics
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, s: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val isFirstItem = itemPosition == 0
        // Uses the count given at construction, not the adapter's current size.
        val isLastItem = itemPosition == itemCount - 1

        rect.left = if (isFirstItem) {
            metrics.edgeSpacing
        } else {
            // Example: with itemSpacing 16, each inner side gets 8, so neighbours sit 16 apart.
            metrics.itemSpacing / 2
        }
        rect.right = if (isLastItem) {
            metrics.edgeSpacing
        } else {
            metrics.itemSpacing / 2
        }
    }
}
