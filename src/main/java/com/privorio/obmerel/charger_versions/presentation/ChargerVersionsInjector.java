package com.privorio.obmerel.charger_versions.presentation;

public interface ChargerVersionsInjector {
    /**
     * Implemented by the object Z3() returns; ChargerVersionsBaseActivity casts to it.
     */
    void inject(ChargerVersionsActivity chargerVersionsActivity);
}
