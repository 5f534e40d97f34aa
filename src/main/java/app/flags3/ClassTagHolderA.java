/*
 * Exposes one string tag through a static field, equal to ClassTagHolderB's.
 */
package app.flags3;

public final class ClassTagHolderA {

  public static String tag = "dh.j";
}
