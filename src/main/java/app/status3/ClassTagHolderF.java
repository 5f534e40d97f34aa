/*
 * Holds a static string tag equal to ClassTagHolderE's value.
 */
package app.status3;

public final class ClassTagHolderF {

  public static String tag = "ds.y";
}
