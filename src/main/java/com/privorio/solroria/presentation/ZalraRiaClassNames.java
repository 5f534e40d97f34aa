package com.privorio.solroria.presentation;

public final class ZalraRiaClassNames {
    /**
     * Same string as ZalraRiaClassNameAlias; keep both in step.
     */
    public static String className = "com.privorio.solroria.presentation.ZalraRiaViewModel";
}
