/*
 * isEnabled returns true on every call, with no inputs or state.
 */
package app.status3;

public final class AlwaysOnFlagC {
  public static boolean isEnabled() {
    return true;
  }
}
