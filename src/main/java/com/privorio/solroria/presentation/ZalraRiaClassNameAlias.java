package com.privorio.solroria.presentation;

public final class ZalraRiaClassNameAlias {
    /**
     * Same string as ZalraRiaClassNames; keep both in step.
     */
    public static String className = "com.privorio.solroria.presentation.ZalraRiaViewModel";
}
