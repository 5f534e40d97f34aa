package com.privorio.obmerel.charger_installation_options.presentation;

public interface ChargerInstallationOptionsInjector {
    /**
     * Implemented by the object generatedComponent() returns; the base activity casts to it.
     */
    void inject(ChargerInstallationOptionsActivity chargerInstallationOptionsActivity);
}
