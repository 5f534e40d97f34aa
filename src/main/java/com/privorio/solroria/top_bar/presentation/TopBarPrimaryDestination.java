/*
 * Holds a reassignable static class-name string, equal to the secondary destination.
 */
package com.privorio.solroria.top_bar.presentation;

/**
 * Fully qualified class name.
 */
public final class TopBarPrimaryDestination {
    public static String destination = "com.privorio.solroria.top_bar.presentation.n";
}
