/*
 * Holds "zs.m" in a reassignable static field, matching ClassNameConstantsA.
 */
package app.valtarex;

public final class ClassNameConstantsB {
    public static String moduleName = "zs.m";
}
