/*
 * Holds the string "zs.m" in a public, reassignable static field.
 */
package app.valtarex;

public final class ClassNameConstantsA {
    public static String moduleName = "zs.m";
}
