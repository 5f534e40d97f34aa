// Stand-in for ML Kit's CommonConvertUtils (com.google.mlkit:vision-common, which the InputImage stand-in replaces):
// maps a barcode's box and corner points through a matrix, in place.
package com.google.mlkit.vision.common.internal

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

object CommonConvertUtils {
    @JvmStatic
    fun transformRect(rect: Rect, matrix: Matrix) {
        val mapped = RectF(rect).also { matrix.mapRect(it) }
        mapped.round(rect)
    }

    @JvmStatic
    fun transformPointArray(points: Array<Point>, matrix: Matrix) {
        val xy = FloatArray(points.size * 2) { if (it % 2 == 0) points[it / 2].x.toFloat() else points[it / 2].y.toFloat() }
        matrix.mapPoints(xy)
        points.forEachIndexed { i, point -> point.set(Math.round(xy[2 * i]), Math.round(xy[2 * i + 1])) }
    }
}
