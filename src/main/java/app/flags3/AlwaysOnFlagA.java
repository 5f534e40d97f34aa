/*
 * isEnabled always returns true; the class holds no state.
 */
package app.flags3;

public final class AlwaysOnFlagA {
  public static boolean isEnabled() {
    return true;
  }
}
