/*
 * Declares a final key type that overrides equals and hashCode.
 */
package app.logging;

public final class ErrorKey {
   @Override
   public boolean equals(Object other) {
      throw null;
   }

   @Override
   public int hashCode() {
      throw null;
   }
}
