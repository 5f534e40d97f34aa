/*
 * Reports a feature switch whose isEnabled result is fixed at true.
 */
package app.config4;

public final class FeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
