// Stand-in for MPAndroidChart's utils (com.github.PhilJay:MPAndroidChart is not served here): dp
// conversion, and the view-port and transformer types that BarChart hands to renderers.
package com.github.mikephil.charting.utils

import android.content.res.Resources

object Utils {
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}

class ViewPortHandler

class Transformer
