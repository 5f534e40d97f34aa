/*
 * isEnabled is hard-coded to true and depends on nothing.
 */
package com.privorio.solroria.presentation;

public final class ZalraRiaFlags {
    public static boolean isEnabled() {
        return true;
    }
}
