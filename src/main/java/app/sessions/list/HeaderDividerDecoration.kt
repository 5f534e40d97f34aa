/*
 * Draws a horizontal divider under each visible RecyclerView row whose view type equals
 * showOnlyWithHeaderId, inset by divider_margin on both sides.
 */
package app.sessions.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uikit.R

class HeaderDividerDecoration(
    context: Context,
    private val showOnlyWithHeaderId: Int,
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)
    private val insetPx: Int = context.resources.getDimensionPixelOffset(R.dimen.divider_margin)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // If the divider drawable could not be loaded, nothing is drawn.
        divider?.run {
            // The last visible child is skipped, so no divider appears below the final row on
            // screen.
            for (idx in 0 until parent.childCount - 1) {
                val child: View = parent.getChildAt(idx)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + intrinsicHeight
                if (parent.getChildViewHolder(child).itemViewType == showOnlyWithHeaderId) {
                    setBounds(insetPx, dividerTop, parent.width - insetPx, dividerBottom)
                    draw(c)
                }
            }
        }
    }
}
