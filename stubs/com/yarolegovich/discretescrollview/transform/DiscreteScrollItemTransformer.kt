// Stand-in for discrete-scrollview's item transformer interface (com.yarolegovich:discrete-scrollview
// is not served here). position runs from -1 (one item before the centre) to 1 (one item after).
package com.yarolegovich.discretescrollview.transform

import android.view.View

fun interface DiscreteScrollItemTransformer {
    fun transformItem(item: View, position: Float)
}
