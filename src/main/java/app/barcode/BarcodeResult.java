package app.barcode;

import M9.b_2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import m6.s_2;

public class BarcodeResult {
   private final J9.a_2 barcode;
   private final Rect bounds;
   private final Point[] points;

   /**
    * When matrix is null, the source's rect and corner points are kept as given. Either may be
    * null.
    */
   public BarcodeResult(J9.a_2 source, Matrix matrix) {
      this.barcode = s_2.l(source);
      Rect rect = source.a();
      if (rect != null && matrix != null) {
         b_2.c(rect, matrix);
      }

      this.bounds = rect;
      Point[] cornerPoints = source.d();
      if (cornerPoints != null && matrix != null) {
         b_2.b(cornerPoints, matrix);
      }

      this.points = cornerPoints;
   }

   /**
    * This is null when the source gave no corner points.
    */
   public Point[] getResultPoints() {
      return this.points;
   }

   /**
    * Only formats from 1 to 4096 are passed through.
    */
   public int getFormat() {
      int format = this.barcode.getFormat();
      int result;
      // 0 and values above 4096 are reported as -1
      if (format <= 4096) {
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
      return this.barcode.b();
   }

   public int getSymbolType() {
      return this.barcode.c();
   }
}
