/*
 * Exposes a string tag through a static field, matching ClassTagHolderA.
 */
package app.flags3;

public final class ClassTagHolderB {

  public static String tag = "dh.j";
}
