/*
 * Final metric key class whose only declared members are equals and hashCode.
 */
package app.logging;

public final class MetricKey {
   @Override
   public boolean equals(Object other) {
      throw null;
   }

   @Override
   public int hashCode() {
      throw null;
   }
}
