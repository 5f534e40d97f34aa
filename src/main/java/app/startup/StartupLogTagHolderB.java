/*
 * Same starting value as StartupLogTagHolderA; the field is public and reassignable.
 */
package app.startup;

public final class StartupLogTagHolderB {
  public static String logTag = "Oc.l";
}
