/*
 * Exposes one string tag in a static field, matching ClassTagHolderD.
 */
package app.settings4;

public final class ClassTagHolderC {

  public static String tag = "di.n";
}
