package com.privorio.obmerel.charger_installation_options.presentation;

public interface ElectricalConfigurationInjector {
    /**
     * Implemented by the object generatedComponent() returns; ElectricalConfigurationBaseActivity casts to it.
     */
    void inject(ElectricalConfigurationActivity electricalConfigurationActivity);
}
