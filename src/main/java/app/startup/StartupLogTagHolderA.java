/*
 * Holds one public static string, not final, so any caller can replace it.
 */
package app.startup;

public final class StartupLogTagHolderA {
  public static String logTag = "Oc.l";
}
