/*
 * Singleton transformer that casts each input to byte[] and returns it; any other type throws
 * ClassCastException.
 */
package app.logging;

public final class ByteArrayTransform implements com.google.android.datatransport.Transformer {
   public static final ByteArrayTransform INSTANCE = new ByteArrayTransform();

   private ByteArrayTransform() {
   }

   @Override
   public final Object apply(Object input) {
      return (byte[])input;
   }
}
