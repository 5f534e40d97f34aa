package com.privorio.solroria.presentation;

public interface ZalraRiaInjector {
    /**
     * Implemented by the object generatedComponent() returns; ZalraRiaBaseActivity casts to it.
     */
    void inject(ZalraRiaActivity zalraRiaActivity);
}
