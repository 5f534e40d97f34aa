package com.privorio.obmerel.charger_versions.presentation;

public interface ChargerVersionsInjector {
    /**
     * Implemented by the object generatedComponent() returns; ChargerVersionsBaseActivity casts to it.
     */
    void inject(ChargerVersionsActivity chargerVersionsActivity);
}
