/*
 * Wraps an ML Kit barcode source and, when a Matrix is given, maps its bounding box and corner
 * points through that matrix once, at construction. getResultPoints then returns the stored
 * points, while format, raw value and value type are read from the source on each call, and
 * getFormat turns out-of-range formats into -1.
 */
package app.barcode;

import com.google.mlkit.vision.common.internal.CommonConvertUtils;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;

public class BarcodeResult {
   private final com.google.mlkit.vision.barcode.common.internal.BarcodeSource barcode;
   private final Rect bounds;
   private final Point[] points;

   /**
    * A null matrix leaves the box and points as the source returned them. A null source fails the
    * check before any other call is made.
    */
   public BarcodeResult(com.google.mlkit.vision.barcode.common.internal.BarcodeSource source, Matrix matrix) {
      this.barcode = Preconditions.checkNotNull(source);
      Rect rect = source.getBoundingBox();
      if (rect != null && matrix != null) {
         CommonConvertUtils.transformRect(rect, matrix);
      }

      this.bounds = rect;
      Point[] cornerPoints = source.getCornerPoints();
      if (cornerPoints != null && matrix != null) {
         CommonConvertUtils.transformPointArray(cornerPoints, matrix);
      }

      this.points = cornerPoints;
   }

   public Point[] getResultPoints() {
      return this.points;
   }

   public int getFormat() {
      int format = this.barcode.getFormat();
      int result;
      // 0 and values above 4096 are reported as -1
      if (format <= 4096) {
         // Negative formats pass through unchanged, because only 0 and the upper bound are tested;
         // 256 returns 256.
         if (format == 0) {
            result = -1;
         } else {
            result = format;
         }
      } else {
         result = -1;
      }

      return result;
   }

   public String getRawValue() {
      return this.barcode.getRawValue();
   }

   public int getSymbolType() {
      return this.barcode.getValueType();
   }
}
