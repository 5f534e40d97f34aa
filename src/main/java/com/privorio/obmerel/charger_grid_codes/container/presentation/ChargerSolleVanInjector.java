package com.privorio.obmerel.charger_grid_codes.container.presentation;

/**
 * Implemented by the object generatedComponent() returns; ChargerSolleVanBaseActivity casts to it when injecting.
 */
public interface ChargerSolleVanInjector {
    void inject(ChargerSolleVanActivity chargerSolleVanActivity);
}
