/*
 * Holds the same string as MidClassName.className, in a separate field that can be reassigned
 * independently.
 */
package com.privorio.zenririx.mid.presentation;

public final class MidClassNameCopy {
    public static String className = "com.privorio.zenririx.mid.presentation.N";
}
