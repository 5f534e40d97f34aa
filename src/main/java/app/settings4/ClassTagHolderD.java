/*
 * Exposes a static string tag identical to the one in ClassTagHolderC.
 */
package app.settings4;

public final class ClassTagHolderD {

  public static String tag = "di.n";
}
