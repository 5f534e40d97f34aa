/*
 * Holds a reassignable static class-name string, equal to the primary destination.
 */
package com.privorio.solroria.top_bar.presentation;

/**
 * Fully qualified class name.
 */
public final class TopBarSecondaryDestination {
    public static String destination = "com.privorio.solroria.top_bar.presentation.n";
}
