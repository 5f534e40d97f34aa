// Stand-in for discrete-scrollview's ScaleTransformer and Pivot (com.yarolegovich:discrete-scrollview
// is not served here): the centred item gets the maximum scale, items one step away the minimum.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import kotlin.math.abs

class ScaleTransformer private constructor(
    private val minScale: Float,
    private val maxScale: Float,
    private val pivotX: Pivot.X,
    private val pivotY: Pivot.Y,
) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        item.pivotX = if (pivotX == Pivot.X.CENTER) item.width / 2f else 0f
        item.pivotY = if (pivotY == Pivot.Y.TOP) 0f else item.height / 2f
        val scale = maxScale - (maxScale - minScale) * abs(position)
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var minScale = 0.8f
        private var maxScale = 1f
        private var pivotX = Pivot.X.CENTER
        private var pivotY = Pivot.Y.TOP

        fun setMinScale(scale: Float) = apply { minScale = scale }
        fun setMaxScale(scale: Float) = apply { maxScale = scale }
        fun setPivotX(pivot: Pivot.X) = apply { pivotX = pivot }
        fun setPivotY(pivot: Pivot.Y) = apply { pivotY = pivot }
        fun build() = ScaleTransformer(minScale, maxScale, pivotX, pivotY)
    }
}

/**
 * Pivot here offers only CENTER for X and TOP for Y, whereas the library's Pivot also has the
 * other sides: LEFT, RIGHT, BOTTOM and a vertical CENTER.
 */
class Pivot {
    enum class X { CENTER }
    enum class Y { TOP }
}
