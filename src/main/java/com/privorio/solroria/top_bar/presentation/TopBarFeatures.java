/*
 * Reports the top bar as enabled; it always returns true.
 */
package com.privorio.solroria.top_bar.presentation;

public final class TopBarFeatures {

    public static boolean isTopBarEnabled() { return true; }
}
