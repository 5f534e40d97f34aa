/*
 * Holds one static string tag, the same value ClassTagHolderF holds.
 */
package app.status3;

public final class ClassTagHolderE {

  public static String tag = "ds.y";
}
