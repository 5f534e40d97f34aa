/*
 * isEnabled unconditionally returns true; there is no state or input.
 */
package app.settings4;

public final class AlwaysOnFlagB {
  public static boolean isEnabled() {
    return true;
  }
}
