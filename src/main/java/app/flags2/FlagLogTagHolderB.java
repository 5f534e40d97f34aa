/*
 * Same starting value as FlagLogTagHolderA; the field is public and reassignable.
 */
package app.flags2;

public final class FlagLogTagHolderB {
  public static String logTag = "Oh.h";
}
