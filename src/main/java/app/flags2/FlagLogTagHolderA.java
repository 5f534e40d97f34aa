/*
 * Holds one public static string, not final, so any caller can replace it.
 */
package app.flags2;

public final class FlagLogTagHolderA {
  public static String logTag = "Oh.h";
}
