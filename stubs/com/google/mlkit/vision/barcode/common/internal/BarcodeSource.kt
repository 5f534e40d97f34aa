// Stand-in for ML Kit's BarcodeSource (com.google.mlkit:barcode-scanning-common): what a detector found of a barcode.
package com.google.mlkit.vision.barcode.common.internal

import android.graphics.Point
import android.graphics.Rect

interface BarcodeSource {
    val boundingBox: Rect?
    val cornerPoints: Array<Point>?
    val format: Int
    val rawValue: String?
    val valueType: Int
}
